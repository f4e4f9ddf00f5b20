/*
 * Collects a personal real-name verification: name, ID number, an ID-card region chosen in a city
 * dialog, a detail address, and front, back and hand-held ID photos, all uploaded in one multipart
 * post. Tapping a photo slot stores that slot's tag in mSign and opens the image picker;
 * onActivityResult reads mSign to decide which path to store and which view shows the chosen
 * image. mSign is saved in and restored from the instance state, so a picker result can still be
 * matched to its slot after the fragment is recreated. submit checks the fields in a fixed order
 * and shows a tip for the first missing or invalid one. submitFinish closes the host activity
 * after the server reports success.
 */
package com.bm.tiansxn.ui.fagment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.wheel.widget.use.city.CityChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.PA2ctivity;
import com.bm.tiansxn.utils.IDCard;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.ContainsEmojiEditText;
import com.bm.tiansxn.widget.image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人实名认证fragment
 */
public class PersonalApproveFragment extends BaseFragment {

    /**
     * click = "onClick" routes taps on these views to the onClick method below.
     */
    @InjectView(click = "onClick")
    ImageView iv_front, iv_back, iv_img, iv_frontf, iv_fronts, iv_frontt;

    @InjectView
    ContainsEmojiEditText tv_real_name, tv_card_num,tv_detail_address;

    @InjectView(click = "onClick")
    ContainsEmojiEditText tv_card_address;

    /**
     * The host activity, set in Init; it is typed as Activity so that finish() can be called on it
     * after a successful upload.
     */
    Activity mContext;
    @InjectView(click = "onClick")
    TextView text_submit;

    /**
     * Tags stored in mSign to say which photo slot the pending picker result belongs to.
     */
    private static final String IMAGE_FRONT = "frontImage";
    private static final String IMAGE_BACK = "backImage";
    private static final String IMAGE_HANDS = "handsImage";
    /**
     * Paths start empty, and submit treats an empty path as a photo not yet chosen.
     */
    private String mFrontImagePath = "";
    private String mBackImagePath = "";
    private String mHandsImagePath = "";
    /**
     * Slot tag for the open picker; it is set on each photo tap and restored in onCreate.
     */
    String mSign;


    protected ArrayList<String> mImgPath = new ArrayList<>();
    /**
     * Region ids and names from the CityChoose dialog; they are set only when the user picks a
     * region other than all-country, and submit sends them as they are.
     */
    protected String mProvinceId, mProvinceName, mCityId, mCityName, mAreaId, mAreaName;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    protected static final int REQUEST_IMG = 10;
    /**
     * Values for the PA2ctivity extras; each one is sent under its own key ("data-zheng",
     * "data-back", "data-shouchi").
     */
    String zheng = "1";
    String back = "2";
    String shouchi = "3";
    Bitmap bp = null;
    ImageView imageview;
    boolean num = false;
    int h;
    float scaleHeight;
    float scaleWidth;

    @Override
    protected void Init() {
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Brings back the slot tag, so a picker result that arrives after recreation still
            // fills the right photo.
            mSign = savedInstanceState.getString("mSign");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mSign", mSign);
    }



    @Override
    protected int InitLayer() {
        return R.layout.fg_personal_approve;
    }



    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_front:
                mSign = IMAGE_FRONT;
                // Opens the picker for one image, with the camera shown and in single-select mode.
                openChoseImg(1, true, false);
                break;
            case R.id.iv_back:
                mSign = IMAGE_BACK;
                openChoseImg(1, true, false);
                break;
            case R.id.iv_img:
                mSign = IMAGE_HANDS;
                openChoseImg(1, true, false);
                break;
            case R.id.text_submit:
                submit();
                break;
            case R.id.tv_card_address:
                CityChoose mCityChoose = new CityChoose(mContext);
                mCityChoose.showDialog();
                mCityChoose.setChooseCityListener(new CityChoose.IChooseCityListener() {
                    @Override
                    public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {
                        // Choosing "全国" for all three levels is refused with a tip, and the ids
                        // and names below are not stored.
                        if ("全国".equals(provinceName) && "全国".equals(cityName) && "全国".equals(areaName)) {
                            showTips("不能选择全国", null);
                        } else {
                            // When the province and city names are the same, only the city and
                            // area are shown, e.g. province "A", city "A" and area "B" show "AB"
                            // rather than "AAB".
                            if (provinceName.equals(cityName))
                                tv_card_address.setText( cityName + areaName);
                            else
                                tv_card_address.setText(provinceName + cityName + areaName);
                            mProvinceName = provinceName;
                            mProvinceId = provinceId;
                            mCityName = cityName;
                            mCityId = cityId;
                            mAreaId = areaId;
                            mAreaName = areaName;
                        }
                    }
                });
                break;

            // These three slots open PA2ctivity with an extra whose key and value ("1", "2" or
            // "3") tell it which photo kind was tapped.
            case R.id.iv_frontf:
                Intent i = new Intent(mContext, PA2ctivity.class);
                i.putExtra("data-zheng", zheng);
                startActivity(i);
                break;
            case R.id.iv_fronts:
                Intent n = new Intent(mContext, PA2ctivity.class);
                n.putExtra("data-back", back);
                startActivity(n);
                break;
            case R.id.iv_frontt:
                Intent m = new Intent(mContext, PA2ctivity.class);
                m.putExtra("data-shouchi", shouchi);
                startActivity(m);
                break;

        }
    }

    private void submit() {
        String realName = tv_real_name.getText().toString();
        String cardNo = tv_card_num.getText().toString();
        String cardAddress = tv_card_address.getText().toString();
        String cardDetailAddress = tv_detail_address.getText().toString();
        UserInfo userInfo = AppData.Init().getUserInfo();
        String id  = userInfo.getAppuser_id();
        if (TextUtils.isEmpty(realName)) {
            showTips("请输入真实姓名。", null);
        } else if (TextUtils.isEmpty(cardNo)) {
            showTips("请输入身份证号码。", null);
        } else if (IDCard.IDCardValidate(cardNo.toUpperCase()).equals("1") != true) {
            String er = IDCard.IDCardValidate(cardNo.toUpperCase());
            showTips(er, null);
        }else if (TextUtils.isEmpty(cardAddress)) {
            showTips("请输入身份证地址。", null);
        }else if (TextUtils.isEmpty(cardDetailAddress)) {
            showTips("请输入身份证详细地址。", null);
        }  else {
            OkHttpParam param = new OkHttpParam();
            // Multipart, because the photo files are attached as parts of the same request.
            param.setMultipart(true);
            param.add("realName", realName);
            param.add("idNumber", cardNo);
            param.add("account", id);
            param.add("identityCardAddress", cardAddress);
            param.add("detailAddress", cardDetailAddress);
            param.add("publishTerminal", 1);
            // The photos are required in the order front, back, hand-held, and each nested check
            // shows its own tip when that path is empty. A path that is set but is not a regular
            // file is left out of the request, and the checks still pass.
            if (!TextUtils.isEmpty(mFrontImagePath)) {
                File frontImageFile = new File(mFrontImagePath);
                if (frontImageFile.isFile()) {
                    param.add("identityCardFrontal", frontImageFile);
                }
                if(!TextUtils.isEmpty(mBackImagePath)){
                    File backImageFile = new File(mBackImagePath);
                    if (backImageFile.isFile()) {
                        param.add("identityCardReverse", backImageFile);
                    }
                    if (!TextUtils.isEmpty(mHandsImagePath)) {
                        File handsImageFile = new File(mHandsImagePath);
                        if (handsImageFile.isFile()) {
                            param.add("handIdentityCard", handsImageFile);
                        }
                        // The region fields are added only after all three photo paths have passed
                        // their checks.
                        param.add("provinceName", mProvinceName);
                        param.add("provinceId", mProvinceId);
                        param.add("cityName", mCityName);
                        param.add("cityId", mCityId);
                        param.add("areaId", mAreaId);
                        param.add("areaName", mAreaName);

                        // Sent with true for the show flag; the reply comes back to onNetSuccess
                        // as uploadPersonInfo.
                        _PostEntry("person/uploadPersonInfo.do", param, Urls.ActionId.uploadPersonInfo, true);
                    }else{
                        showTips("请选择手持身份证照片。",null);
                    }
                }else{
                    showTips("请选择身份证背面照片。",null);
                }
            }else{
                showTips("请选择身份证正面照片。",null);
            }
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        switch (actionId) {
            case Urls.ActionId.uploadPersonInfo:
                submitFinish(result);
                break;
        }
    }

    /**
     *  提交个人实名认证信息返回
     * @param entry
     */
    private void submitFinish(ResponseEntry entry) {
        // On success, clicking the tip finishes the host activity. On failure, only a retry tip is
        // shown and the entered fields stay as they were.
        if (entry.isSuccess()) {
            showTips("上传个人实名认证信息成功。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.finish();
                }
            });
        } else {
            showTips("上传个人实名认证信息失败，请重试。", null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the stored paths and images stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMG:  // 获取图片
                    // The picker returns its paths under "select_result"; only the first one is
                    // used, since every slot opens the picker with a maximum of one image.
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    if(mSign.equals(IMAGE_FRONT)){
                        mFrontImagePath = mSelectPath.get(0);
                        XGlide.init(mContext).display(iv_front, new File(mFrontImagePath));
                    }else if(mSign.equals(IMAGE_BACK)){
                        mBackImagePath = mSelectPath.get(0);
                        XGlide.init(mContext).display(iv_back, new File(mBackImagePath));
                    }else if(mSign.equals(IMAGE_HANDS)){
                        mHandsImagePath= mSelectPath.get(0);
                        XGlide.init(mContext).display(iv_img, new File(mHandsImagePath));
                    }
                    break;
            }
        }
    }

    public void openChoseImg(int maxNum, boolean showCamera, boolean isMultiselect) {
        // Picker selection mode: 1 for multi-select, 0 for single-select.
        int selectedMode = isMultiselect ? 1 : 0;
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("select_count_mode", selectedMode);
        // "default_list" is sent only when mImgPath has entries, and passes them to the picker as
        // already selected.
        if (mImgPath != null && mImgPath.size() > 0) {
            intent.putExtra("default_list", mImgPath);
        }
        startActivityForResult(intent, REQUEST_IMG);
    }
}
