/*
 * Screen for publishing a new vehicle logistics listing or, when started with the boolean extra
 * "isChoose", for editing or deleting an existing one passed as the serializable "data" extra. On
 * creation it sets up the mode and requests the car-type and car-length lists. In edit mode it
 * also fills the form from the passed record. Picker callbacks store the chosen names and ids in
 * fields, and btn_fabu runs publish or saveEdit, which validate the form in a fixed order before
 * posting. Every server reply comes back through onNetSuccess keyed by action id, which fills the
 * lists, re-enables the button or closes the screen.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.wheel.widget.use.city.CityChoose;
import cn.welraro.wheel.widget.use.unit.UnitChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.CarLengthBean;
import com.bm.tiansxn.bean.CarTypeBean;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.MyLogisticsDataList;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtils;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout is bound through InjectLayer, and each InjectView field's click attribute names the
 * handler method (taking a View) that its taps are routed to.
 */
@InjectLayer(R.layout.activity_fabu_wuliu)
public class ReleaseLogisticsActivity extends BaseActivity {

    /**
     * Back, agreement link, delete and submit taps all go to onClick, which branches on the view
     * id.
     */
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView
    TextView tv_title;
    @InjectView
    ContainsEmojiEditText et_xingming;
    @InjectView
    EditText et_dianhua;
    @InjectView
    ContainsEmojiEditText et_chepaihao;
    /**
     * The displayed picker texts (type, length, start, end) are what the validation in publish and
     * saveEdit checks for emptiness, not the stored ids.
     */
    @InjectView(click = "carType")
    TextView tv_chexing;
    @InjectView(click = "carLength")
    TextView tv_chechang;
    @InjectView(click = "startPoint")
    TextView tv_qidian;
    @InjectView(click = "endPoint")
    TextView tv_zhongdian;
    /**
     * The agreement checkbox is only checked by publish; in edit mode its container
     * lay_zhuce_xieyi is hidden.
     */
    @InjectView
    CheckBox ck_yonghu_xieyi;
    @InjectView(click = "onClick")
    TextView tv_zhuce_xieyi;
    @InjectView(click = "onClick")
    TextView tv_shanchu;
    @InjectView(click = "onClick")
    TextView btn_fabu;
    /**
     * Containers whose background switches to shape_round_tips_bg to mark the first invalid field
     * and back to shape_round_bg once it passes.
     */
    @InjectView
    LinearLayout lay_zhuce_xieyi, ll_carnum, ll_phone, ll_realName;
    @InjectView
    RelativeLayout rl_cartype, rl_carlength, rl_start, rl_end;
    /**
     * Scrolled to the top whenever a validation check or a rejected location pick fails.
     */
    @InjectView
    ScrollView sv;
    /**
     * Held so anonymous listeners can start WebViewActivity and finish this screen through
     * AppManager.
     */
    Activity mContext;
    /**
     * Edit-mode flag read from the intent; decides the title, the button text, whether delete is
     * shown and whether btn_fabu calls publish or saveEdit.
     */
    boolean isChoose = false;
    /**
     * Record being edited, assigned only in edit mode; supplies the prefilled text, the fallback
     * values in saveEdit and the id used by delete and edit requests.
     */
    private MyLogisticsDataList mData;

    /**
     * Both lists start empty and are replaced when the find replies arrive, so a picker opened
     * before that shows an empty list.
     */
    List<CarTypeBean> carTypeList = new ArrayList<>();
    List<CarLengthBean> carLengthList = new ArrayList<>();
    /**
     * Picker selections start as empty strings; saveEdit treats an empty id as "unchanged" and
     * sends mData's values instead.
     */
    protected String mcarType = "";
    protected String mcarLength = "";
    /**
     * Start location parts, written together only when startPoint accepts a pick.
     */
    protected String mStartProvinceId = "";
    protected String mStartProvinceName = "";
    protected String mStartCityId = "";
    protected String mStartCityName = "";
    protected String mStartAreaId = "";
    protected String mStartAreaName = "";
    /**
     * End location parts, written together only when endPoint accepts a pick.
     */
    protected String mEndProvinceId = "";
    protected String mEndProvinceName = "";
    protected String mEndCityId = "";
    protected String mEndCityName = "";
    protected String mEndAreaId = "";
    protected String mEndAreaName = "";
    /**
     * Ids chosen in carType and carLength; empty until the user picks from the dialog.
     */
    protected String mCarTypeId = "";
    protected String mcarLengthId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: getIntentData sets isChoose and mData, which initData then
        // reads.
        super.onCreate(savedInstanceState);
        iv_back.setVisibility(View.VISIBLE);
        mContext = this;
        getIntentData();
        initData();
    }

    /**
     * Switches the screen between publish mode (agreement row visible, delete hidden) and edit
     * mode (delete visible, agreement row hidden, record loaded from the intent).
     */
    private void getIntentData() {
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        if (isChoose) {
            tv_title.setText("编辑物流信息");
            tv_shanchu.setVisibility(View.VISIBLE);
            lay_zhuce_xieyi.setVisibility(View.GONE);
            btn_fabu.setText("保存");
            // The record is only read here, so in publish mode mData stays null.
            mData = (MyLogisticsDataList) getIntent().getSerializableExtra("data");
        } else {
            tv_title.setText("发布物流信息");
            tv_shanchu.setVisibility(View.GONE);
            lay_zhuce_xieyi.setVisibility(View.VISIBLE);
            btn_fabu.setText("确认发布");
        }
    }

    /**
     * Sends both list requests, then in edit mode copies only display strings from mData; the id
     * fields stay empty, which is what makes saveEdit fall back to mData.
     */
    private void initData() {
        findCarType();
        findCarLength();
        if (isChoose) {
            et_xingming.setText(mData.getRealName());
            et_dianhua.setText(mData.getPhone());
            et_chepaihao.setText(mData.getLicensePlateNumber());
            // Prefilled texts satisfy the non-empty checks in saveEdit even if the user never
            // reopens a picker.
            tv_chechang.setText(mData.getCarRowLength());
            tv_chexing.setText(mData.getMotorcycleType());
            tv_qidian.setText(mData.getOrigin());
            tv_zhongdian.setText(mData.getFinsh());
        }
    }

    /**
     * Posts with no parameters; the reply lands in onNetSuccess under findCarLength and replaces
     * carLengthList.
     */
    private void findCarLength() {
        OkHttpParam param = new OkHttpParam();
        _PostEntry("logis/findCarLength.do", param, Urls.ActionId.findCarLength, true);
    }

    /**
     * Same pattern as findCarLength; the reply replaces carTypeList.
     */
    private void findCarType() {
        OkHttpParam param = new OkHttpParam();
        _PostEntry("logis/findCarType.do", param, Urls.ActionId.findCarType, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findDesc:
                if (result.isSuccess()) {
                    // A null data field is treated as an empty array, so an empty reply opens
                    // nothing; otherwise the first entry's title and content are passed to
                    // WebViewActivity as "title" and "url" with type "1".
                    List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    if (beans.size() > 0) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", beans.get(0).getSingle_page_title());
                        intent.putExtra("type", "1");
                        intent.putExtra("url", beans.get(0).getSingle_page_content());
                        startActivity(intent);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findCarType:
                findCarTypeFinish(result);
                break;
            case Urls.ActionId.findCarLength:
                findCarLengthFinish(result);
                break;
            case Urls.ActionId.publishLogistical:
                // The button was disabled when the request was sent, so it is re-enabled here
                // before the result is handled, whether it succeeded or not.
                btn_fabu.setEnabled(true);
                publishFinish(result);
                break;
            case Urls.ActionId.editLogistical:
                btn_fabu.setEnabled(true);
                saveFinish(result);
                break;
            case Urls.ActionId.deleteLogis:
                // On a successful delete the screen closes only after the tip's click listener
                // runs.
                if (result.isSuccess()) {
                    showTips("删除物流信息成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppManager.Manager().onFinish(mContext);
                        }
                    });
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Success shows a tip whose click closes the screen; failure shows the server message and
     * leaves the form open.
     */
    private void saveFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            showTips("编辑物流信息成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.Manager().onFinish(mContext);
                }
            });
        } else {
            showTips(result.getMsg(), null);
        }
    }

    /**
     * Success with data opens ReleaseSuccessActivity with SIGN "flow" and closes this screen;
     * success with null data does nothing and the screen stays.
     */
    private void publishFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (result.getData() != null) {
                Intent intent = new Intent(this, ReleaseSuccessActivity.class);
                intent.putExtra("SIGN", "flow");
                startActivity(intent);
                AppManager.Manager().onFinish(this);
            }
        } else {
            showTips(result.getMsg(), null);
        }
    }

    /**
     * Replaces carLengthList with the parsed beans; with null data the previous list, initially
     * empty, is kept.
     */
    private void findCarLengthFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (result.getData() != null) {
                carLengthList = FJson.getObjects(result.getData().toString(), CarLengthBean.class);
            }
        } else {
            showTips(result.getMsg(), null);
        }
    }

    /**
     * Replaces carTypeList the same way as findCarLengthFinish, keeping the old list on null data.
     */
    private void findCarTypeFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (result.getData() != null) {
                carTypeList = FJson.getObjects(result.getData().toString(), CarTypeBean.class);
            }
        } else {
            showTips(result.getMsg(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared click handler named by the InjectView click attributes; ids not listed fall through
     * to default and are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.Manager().onFinish(this);
                break;
            case R.id.tv_zhuce_xieyi:
                // Requests the agreement page with stype "20"; the reply is handled under findDesc
                // in onNetSuccess.
                findDesc("20");
                break;
            case R.id.tv_shanchu:
                // Confirms before deleting; only the positive button sends deleteLogis with the
                // edited record's id.
                AlertDialog dialog = new AlertDialog(this);
                dialog.builder();
                dialog.setMsg("删除后将不能再恢复，是否确认删除？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteLogis(mData.getOwnLogistics_ID());
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
                break;
            case R.id.btn_fabu:
                // publish and saveEdit both validate the form first and only post when every check
                // passes.
                if (!isChoose) {
                    publish();
                } else {
                    saveEdit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other requests this one passes false as the last _PostEntry argument.
     */
    private void findDesc(String stype) {
        OkHttpParam param = new OkHttpParam();
        param.add("stype", stype);
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
    }

    /**
     * Sends the current user's id from AppData with the record id; the reply is handled under
     * deleteLogis in onNetSuccess.
     */
    private void deleteLogis(String ownLogistics_ID) {
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        param.add("logisticaId", ownLogistics_ID);
        _PostEntry("logis/deleteLogis.do", param, Urls.ActionId.deleteLogis, true);
    }

    /**
     * Edit-mode submit: checks name, phone presence, phone format, plate, type, length, start and
     * end in that order, stopping at the first failure. Each failure shows a toast, marks that
     * field's container and scrolls to the top, and each passed check resets its container.
     * Example: name filled and phone "123" failing isPhone resets the name row, marks the phone
     * row and sends nothing.
     */
    private void saveEdit() {
        String name = et_xingming.getText().toString();
        String phone = et_dianhua.getText().toString();
        String carNo = et_chepaihao.getText().toString();
        UserInfo user = AppData.Init().getUserInfo();
        String userId = user.getAppuser_id();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            ll_realName.setBackgroundResource(R.drawable.shape_round_tips_bg);
            sv.fullScroll(ScrollView.FOCUS_UP);
        } else {
            ll_realName.setBackgroundResource(R.drawable.shape_round_bg);
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                ll_phone.setBackgroundResource(R.drawable.shape_round_tips_bg);
                sv.fullScroll(ScrollView.FOCUS_UP);
            } else {
                ll_phone.setBackgroundResource(R.drawable.shape_round_bg);
                if (!StringUtils.isPhone(phone)) {
                    Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
                    ll_phone.setBackgroundResource(R.drawable.shape_round_tips_bg);
                    sv.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    ll_phone.setBackgroundResource(R.drawable.shape_round_bg);
                    if (TextUtils.isEmpty(carNo)) {
                        Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                        ll_carnum.setBackgroundResource(R.drawable.shape_round_tips_bg);
                        sv.fullScroll(ScrollView.FOCUS_UP);
                    } else {
                        ll_carnum.setBackgroundResource(R.drawable.shape_round_bg);
                        // The picker checks test the displayed text, so in edit mode the prefilled
                        // values pass without a new selection.
                        if (TextUtils.isEmpty(tv_chexing.getText().toString())) {
                            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
                            rl_cartype.setBackgroundResource(R.drawable.shape_round_tips_bg);
                            sv.fullScroll(ScrollView.FOCUS_UP);
                        } else {
                            rl_cartype.setBackgroundResource(R.drawable.shape_round_bg);
                            if (TextUtils.isEmpty(tv_chechang.getText().toString())) {
                                Toast.makeText(this, "请选择车长", Toast.LENGTH_SHORT).show();
                                rl_carlength.setBackgroundResource(R.drawable.shape_round_tips_bg);
                                sv.fullScroll(ScrollView.FOCUS_UP);
                            } else {
                                rl_carlength.setBackgroundResource(R.drawable.shape_round_bg);
                                if (TextUtils.isEmpty(tv_qidian.getText().toString())) {
                                    Toast.makeText(this, "请选择起点", Toast.LENGTH_SHORT).show();
                                    rl_start.setBackgroundResource(R.drawable.shape_round_tips_bg);
                                    sv.fullScroll(ScrollView.FOCUS_UP);
                                } else {
                                    rl_start.setBackgroundResource(R.drawable.shape_round_bg);
                                    if (TextUtils.isEmpty(tv_zhongdian.getText().toString())) {
                                        Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
                                        rl_end.setBackgroundResource(R.drawable.shape_round_tips_bg);
                                        sv.fullScroll(ScrollView.FOCUS_UP);
                                    } else {
                                        rl_end.setBackgroundResource(R.drawable.shape_round_bg);
                                        // Unlike publish, the request carries userId and
                                        // logisticaId so the server can locate the existing
                                        // record.
                                        OkHttpParam param = new OkHttpParam();
                                        param.add("userId", userId);
                                        param.add("logisticaId", mData.getOwnLogistics_ID());
                                        param.add("realName", name);
                                        param.add("phone", phone);
                                        param.add("licensePlateNumber", carNo);

                                        // Each group uses the new selection only if its id was set
                                        // by a picker, otherwise mData's stored value. Example: if
                                        // only the start point was re-picked, mStartProvinceId is
                                        // non-empty, so the start group comes from the fields and
                                        // type, length and end come from mData.
                                        if (TextUtils.isEmpty(mCarTypeId)) {
                                            param.add("carTypeId", mData.getCarTypeId());
                                            param.add("motorcycleType", mData.getMotorcycleType());
                                        } else {
                                            param.add("carTypeId", mCarTypeId);
                                            param.add("motorcycleType", mcarType);
                                        }
                                        if (TextUtils.isEmpty(mcarLengthId)) {
                                            param.add("carRowLength", mData.getCarRowLength());
                                            param.add("carRowLengthId", mData.getCarRowLengthId());
                                        } else {
                                            param.add("carRowLength", mcarLength);
                                            param.add("carRowLengthId", mcarLengthId);
                                        }
                                        // The whole start group is chosen by the province id
                                        // alone, so all six values always come from the same
                                        // source.
                                        if (TextUtils.isEmpty(mStartProvinceId)) {
                                            param.add("startProvinceId", mData.getStartProvinceId());
                                            param.add("startProvinceName", mData.getStartProvinceName());
                                            param.add("startCityId", mData.getStartCityId());
                                            param.add("startCityName", mData.getStartCityName());
                                            param.add("startAreaId", mData.getStartAreaId());
                                            param.add("startAreaName", mData.getStartAreaName());
                                        } else {
                                            param.add("startProvinceId", mStartProvinceId);
                                            param.add("startProvinceName", mStartProvinceName);
                                            param.add("startCityId", mStartCityId);
                                            param.add("startCityName", mStartCityName);
                                            param.add("startAreaId", mStartAreaId);
                                            param.add("startAreaName", mStartAreaName);
                                        }
                                        if (TextUtils.isEmpty(mEndProvinceId)) {
                                            param.add("endProvinceId", mData.getEndProvinceId());
                                            param.add("endProvinceName", mData.getEndProvinceName());
                                            param.add("endCityName", mData.getEndCityName());
                                            param.add("endCityId", mData.getEndCityId());
                                            param.add("endAreaName", mData.getEndAreaName());
                                            param.add("endAreaId", mData.getEndAreaId());
                                        } else {
                                            param.add("endProvinceId", mEndProvinceId);
                                            param.add("endProvinceName", mEndProvinceName);
                                            param.add("endCityName", mEndCityName);
                                            param.add("endCityId", mEndCityId);
                                            param.add("endAreaName", mEndAreaName);
                                            param.add("endAreaId", mEndAreaId);
                                        }
                                        // The button is disabled right after posting so repeat
                                        // taps cannot send a second edit; onNetSuccess re-enables
                                        // it.
                                        _PostEntry("logis/editLogistical.do", param, Urls.ActionId.editLogistical,
                                                true);
                                        btn_fabu.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Publish-mode submit: runs the same ordered checks as saveEdit plus the agreement checkbox,
     * then sends the picker fields directly with no fallback. It sends the user id as
     * publishAccount and an empty tonnage.
     */
    private void publish() {
        String name = et_xingming.getText().toString();
        String phone = et_dianhua.getText().toString();
        String carNo = et_chepaihao.getText().toString();
        UserInfo user = AppData.Init().getUserInfo();
        String userId = user.getAppuser_id();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            ll_realName.setBackgroundResource(R.drawable.shape_round_tips_bg);
            sv.fullScroll(ScrollView.FOCUS_UP);
        } else {
            ll_realName.setBackgroundResource(R.drawable.shape_round_bg);
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                ll_phone.setBackgroundResource(R.drawable.shape_round_tips_bg);
                sv.fullScroll(ScrollView.FOCUS_UP);
            } else {
                ll_phone.setBackgroundResource(R.drawable.shape_round_bg);
                if (!StringUtils.isPhone(phone)) {
                    Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
                    ll_phone.setBackgroundResource(R.drawable.shape_round_tips_bg);
                    sv.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    ll_phone.setBackgroundResource(R.drawable.shape_round_bg);
                    if (TextUtils.isEmpty(carNo)) {
                        Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                        ll_carnum.setBackgroundResource(R.drawable.shape_round_tips_bg);
                        sv.fullScroll(ScrollView.FOCUS_UP);
                    } else {
                        ll_carnum.setBackgroundResource(R.drawable.shape_round_bg);
                        if (TextUtils.isEmpty(tv_chexing.getText().toString())) {
                            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
                            rl_cartype.setBackgroundResource(R.drawable.shape_round_tips_bg);
                            sv.fullScroll(ScrollView.FOCUS_UP);
                        } else {
                            rl_cartype.setBackgroundResource(R.drawable.shape_round_bg);
                            if (TextUtils.isEmpty(tv_chechang.getText().toString())) {
                                Toast.makeText(this, "请选择车长", Toast.LENGTH_SHORT).show();
                                rl_carlength.setBackgroundResource(R.drawable.shape_round_tips_bg);
                                sv.fullScroll(ScrollView.FOCUS_UP);
                            } else {
                                rl_carlength.setBackgroundResource(R.drawable.shape_round_bg);
                                if (TextUtils.isEmpty(tv_qidian.getText().toString())) {
                                    Toast.makeText(this, "请选择起点", Toast.LENGTH_SHORT).show();
                                    rl_start.setBackgroundResource(R.drawable.shape_round_tips_bg);
                                    sv.fullScroll(ScrollView.FOCUS_UP);
                                } else {
                                    rl_start.setBackgroundResource(R.drawable.shape_round_bg);
                                    if (TextUtils.isEmpty(tv_zhongdian.getText().toString())) {
                                        Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
                                        rl_end.setBackgroundResource(R.drawable.shape_round_tips_bg);
                                        sv.fullScroll(ScrollView.FOCUS_UP);
                                    } else {
                                        rl_end.setBackgroundResource(R.drawable.shape_round_bg);
                                        // The agreement check comes last and only shows a toast;
                                        // no container is marked and the view does not scroll.
                                        if (!ck_yonghu_xieyi.isChecked()) {
                                            Toast.makeText(this, "您还未同意田上新农交易协议", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // All location and vehicle values come from picker
                                            // fields, which the text checks above imply were
                                            // filled by accepted picks.
                                            OkHttpParam param = new OkHttpParam();
                                            param.add("realName", name);
                                            param.add("phone", phone);
                                            param.add("licensePlateNumber", carNo);
                                            param.add("carTypeId", mCarTypeId);
                                            param.add("motorcycleType", mcarType);
                                            param.add("carRowLength", mcarLength);
                                            param.add("carRowLengthId", mcarLengthId);
                                            param.add("startProvinceId", mStartProvinceId);
                                            param.add("startProvinceName", mStartProvinceName);
                                            param.add("startCityId", mStartCityId);
                                            param.add("startCityName", mStartCityName);
                                            param.add("startAreaId", mStartAreaId);
                                            param.add("startAreaName", mStartAreaName);
                                            param.add("endProvinceId", mEndProvinceId);
                                            param.add("endProvinceName", mEndProvinceName);
                                            param.add("endCityName", mEndCityName);
                                            param.add("endCityId", mEndCityId);
                                            param.add("endAreaName", mEndAreaName);
                                            param.add("endAreaId", mEndAreaId);
                                            param.add("publishAccount", userId);
                                            param.add("tonnage","");
                                            _PostEntry("logis/publishLogistical.do", param, Urls.ActionId.publishLogistical,
                                                    true);
                                            // Disabled until onNetSuccess handles the
                                            // publishLogistical reply, preventing duplicate
                                            // listings from repeat taps.
                                            btn_fabu.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a picker over the current carTypeList; on pick, the name and id are trimmed, and a
     * null or empty value becomes "". The displayed text matches the stored name.
     */
    public void carType(View v) {
        UnitChoose<CarTypeBean> choose = new UnitChoose<CarTypeBean>(this, carTypeList);
        choose.setChooseListener(new UnitChoose.IChooseUnitListener<CarTypeBean>() {
            @Override
            public void onFinished(CarTypeBean result) {
                mcarType = TextUtils.isEmpty(result.getTypeName()) ? "" : result.getTypeName()
                        .trim();
                mCarTypeId = TextUtils.isEmpty(result.getCtid()) ? "" : result.getCtid().trim();
                tv_chexing.setText(mcarType);
            }
        });
        choose.showDialog();
    }

    /**
     * Same as carType but for carLengthList, storing mcarLength and mcarLengthId and showing the
     * name in tv_chechang.
     */
    public void carLength(View v) {
        UnitChoose<CarLengthBean> choose = new UnitChoose<CarLengthBean>(this, carLengthList);
        choose.setChooseListener(new UnitChoose.IChooseUnitListener<CarLengthBean>() {
            @Override
            public void onFinished(CarLengthBean result) {
                mcarLength = TextUtils.isEmpty(result.getLengthName()) ? "" : result.getLengthName()
                        .trim();
                mcarLengthId = TextUtils.isEmpty(result.getClid()) ? "" : result.getClid().trim();
                tv_chechang.setText(mcarLength);
            }
        });
        choose.showDialog();
    }

    /**
     * The listener is attached after showDialog, and the pick arrives through onFinished. An
     * accepted pick sets the display text and all six start fields.
     */
    public void startPoint(View v) {
        CityChoose choose = new CityChoose(this);
        choose.showDialog();
        choose.setChooseCityListener(new CityChoose.IChooseCityListener() {

            @Override
            public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId,
                                   String areaName) {
                // A pick of "全国" for province, city and area together is rejected: the text is
                // cleared and the row marked, but the previous start ids are left as they were.
                // The empty text then blocks submission.
                if ("全国".equals(provinceName) && "全国".equals(cityName) && "全国".equals(areaName)) {
                    Toast.makeText(ReleaseLogisticsActivity.this, "起点不能选择全国", Toast.LENGTH_SHORT).show();
                    rl_start.setBackgroundResource(R.drawable.shape_round_tips_bg);
                    sv.fullScroll(ScrollView.FOCUS_UP);
                    tv_qidian.setText("");
                } else {
                    // When province and city names match, the city is not repeated in the text.
                    // Example: province "A", city "A", area "B" shows "AB", while city "C" would
                    // show "ACB".
                    if (provinceName.equals(cityName)) {
                        rl_start.setBackgroundResource(R.drawable.shape_round_bg);
                        tv_qidian.setText(provinceName + areaName);
                    } else {
                        rl_start.setBackgroundResource(R.drawable.shape_round_bg);
                        tv_qidian.setText(provinceName + cityName + areaName);
                    }
                    // Ids and names are stored only for accepted picks, so publish and saveEdit
                    // see the last valid selection.
                    mStartProvinceId = provinceId;
                    mStartProvinceName = provinceName;
                    mStartCityId = cityId;
                    mStartCityName = cityName;
                    mStartAreaId = areaId;
                    mStartAreaName = areaName;
                }
            }
        });
    }

    /**
     * Mirrors startPoint for the destination, rejecting the same whole-country pick and storing
     * the end fields.
     */
    public void endPoint(View v) {
        CityChoose choose = new CityChoose(this);
        choose.showDialog();
        choose.setChooseCityListener(new CityChoose.IChooseCityListener() {

            @Override
            public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId,
                                   String areaName) {
                if ("全国".equals(provinceName) && "全国".equals(cityName) && "全国".equals(areaName)) {
                    Toast.makeText(ReleaseLogisticsActivity.this, "终点不能选择全国", Toast.LENGTH_SHORT).show();
                    rl_end.setBackgroundResource(R.drawable.shape_round_tips_bg);
                    sv.fullScroll(ScrollView.FOCUS_UP);
                    tv_zhongdian.setText("");
                } else {
                    // The same display rule as the start point: the city name is omitted when it
                    // equals the province name.
                    if (provinceName.equals(cityName)) {
                        rl_end.setBackgroundResource(R.drawable.shape_round_bg);
                        tv_zhongdian.setText(provinceName + areaName);
                    } else {
                        rl_end.setBackgroundResource(R.drawable.shape_round_bg);
                        tv_zhongdian.setText(provinceName + cityName + areaName);
                    }
                    mEndProvinceId = provinceId;
                    mEndProvinceName = provinceName;
                    mEndCityId = cityId;
                    mEndCityName = cityName;
                    mEndAreaId = areaId;
                    mEndAreaName = areaName;
                }
            }
        });
    }

}
