/*
 * Collects a company's verification details and posts them as one multipart request: six text
 * fields, six photos, and a province, city and area picked from a dialog. A photo tile click
 * records the wanted photo in mSign and opens the image picker. The picked path returns through
 * onActivityResult, and savePic uses mSign to store it in the matching File field and show it on
 * its tile. submit checks the text fields, requires every photo, scales each one and sends the
 * request. onNetSuccess routes the reply to submitFinish.
 */
package com.bm.tiansxn.ui.fagment;

import android.app.Activity;
import android.content.Intent;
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
import com.bm.tiansxn.ui.activity.PbActivity;
import com.bm.tiansxn.utils.ImageUtil;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.ContainsEmojiEditText;
import com.bm.tiansxn.widget.image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 企业实名认证信息
 * 
 */
public class CompanyApproveFragment extends BaseFragment {
	/**
	 * Request code for the image picker; onActivityResult reacts only to results carrying this
	 * code.
	 */
	protected static final int REQUEST_IMG = 11;
	@InjectView
	ContainsEmojiEditText tv_company_name;//企业名称
	@InjectView
	ContainsEmojiEditText tv_person_name;//法人代表
	@InjectView
	ContainsEmojiEditText tv_business_license;//营业执照号
	@InjectView(click = "onClick")
	ContainsEmojiEditText tv_address;//注册地址
	@InjectView
	ContainsEmojiEditText tv_detail_address;//详细地址
	@InjectView
	ContainsEmojiEditText tv_dianpu_name;
	
	
	@InjectView(click = "onClick")
	TextView text_submit;
	@InjectView(click = "onClick")
	ImageView iv_front,iv_back,iv_img,iv_business,iv_organization,iv_administration,iv_business2
	,iv_organization2,iv_administration2,iv_front2;
	/**
	 * Names the photo the next picker result belongs to. onClick sets it before the picker opens
	 * and savePic reads it. It is saved and restored with the instance state, so a result that
	 * arrives after the fragment is recreated still goes to the right field.
	 */
	String mSign;
	private static final String IMAGE_FRONT = "frontImage";//身份证正面
	private static final String IMAGE_ADMINISTRATION = "administrationImage";//税务登记证
	private static final String IMAGE_HANDS = "handsImage";
	private static final String IMAGE_BACK = "backImage";//身份证反面
	private static final String IMAGE_BUSINESS = "businessImage";//营业执照
	private static final String IMAGE_ORGANIZATION = "organizationImage";//组织机构代码证
	
	/**
	 * Each stays null until the user picks that image; submit checks each for null before
	 * uploading.
	 */
	private File mFrontImage,mBackImage,mHandsImage,mBusinessImage,mOrganizationImage,
		mAdministrationImage ;
	
	
	@Override
	protected int InitLayer() {
		return R.layout.fg_company_approve;
	}

	@Override
	protected void Init() {
		mContext = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mSign = savedInstanceState.getString("mSign");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mSign", mSign);
	}

	/**
	 * Host activity, set in Init. It is used to start screens, load images into tiles, build the
	 * address dialog and finish after a successful upload.
	 */
	Activity mContext;

	/**
	 * Click handler named in the InjectView annotations. Each plain photo tile sets mSign and
	 * opens a single-pick picker with the camera shown. iv_business2 opens PbActivity with no
	 * extra. The other "2" tiles and iv_front2 open PA2ctivity, each with one extra whose key and
	 * value differ per tile.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_back:
			mSign = IMAGE_BACK;
			openChoseImg(1, true, false);
			break;
		case R.id.tv_address:
			chooseAddress();
			break;
		case R.id.iv_front:
			mSign = IMAGE_FRONT;
			openChoseImg(1, true, false);
			break;
		case R.id.iv_img:
			mSign = IMAGE_HANDS;
			openChoseImg(1, true, false);
			break;
		case R.id.text_submit:
			submit();
			break;
		case R.id.iv_business://营业执照
			mSign = IMAGE_BUSINESS;
			openChoseImg(1, true, false);
			break;
		case R.id.iv_business2://营业执照
			intent = new Intent(mContext,PbActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_organization://组织机构
			mSign = IMAGE_ORGANIZATION;
			openChoseImg(1, true, false);
			break;
		case R.id.iv_organization2://组织机构
			intent = new Intent(mContext,PA2ctivity.class);
			intent.putExtra("data-zheng", zheng);
			startActivity(intent);
			break;
		case R.id.iv_administration://税务登记证
			mSign = IMAGE_ADMINISTRATION;
			openChoseImg(1, true, false);
			break;
		case R.id.iv_administration2://税务登记证
			intent = new Intent(mContext,PA2ctivity.class);
			intent.putExtra("data-back", back);
			startActivity(intent);
			break;
		case R.id.iv_front2:
			intent = new Intent(mContext,PA2ctivity.class);
			intent.putExtra("data-shouchi", shouchi);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Values sent as the extras above, under the keys "data-zheng", "data-back" and "data-shouchi"
	 * respectively.
	 */
	String zheng = "1";
	String back = "2";
	String shouchi = "3";
	
	/**提交审核*/
	private void submit(){
		// Text is checked in this order: company name, shop name, legal representative, licence
		// number, address, detail address. Only the first empty field is reported, and nothing is
		// sent.
		String name = tv_person_name.getText().toString();
		String company_name = tv_company_name.getText().toString();
		String shop_name = tv_dianpu_name.getText().toString();
		String license = tv_business_license.getText().toString();
		String addr = tv_address.getText().toString();
		String detail = tv_detail_address.getText().toString();
		
		if (TextUtils.isEmpty(company_name)) {
			showTips("请输入营业执照上的企业名称。", null);
		}else if (TextUtils.isEmpty(shop_name)) {
			showTips("请输入企业店铺名称。", null);
		}else if (TextUtils.isEmpty(name)) {
			showTips("请输入企业的法人代表。", null);
		}  else if (TextUtils.isEmpty(license)) {
			showTips("请输入营业执照号。", null);
		} else if (TextUtils.isEmpty(addr)) {
			showTips("请输入营业执照地址。", null);
		}  else if (TextUtils.isEmpty(detail)) {
			showTips("请输入详细地址。", null);
		} else {
			OkHttpParam param = new OkHttpParam();
			// Multipart is turned on before any value is added, since the request mixes text
			// fields with File values.
			param.setMultipart(true);
			UserInfo userinfo = AppData.Init().getUserInfo();
			String account = userinfo.getAppuser_id();
			param.add("enterpriseName", company_name);//企业名称
			param.add("corporateRepresentative", name);
			param.add("dianpuName", shop_name);
			param.add("businessLicenseNumber", license);
			param.add("businessLicenseAddress", addr);
			param.add("detailAddress", detail);
			param.add("account", account);
			param.add("publishTerminal", 1);
			
			// Each photo must have been chosen, or submit stops with a tip and sends nothing. A
			// chosen photo goes to ImageUtil.scale with 1000 and itself as both source and target,
			// so the file on disk is rewritten. It is added to the request only when it is a
			// regular file and scale returns true.
			if (mFrontImage == null) {
				showTips("请选择身份证正面照片。", null);
				return;
			}
			if (mFrontImage.isFile()) {
				boolean s = ImageUtil.scale(1000, mFrontImage, mFrontImage);
				if(s){
					param.add("identityCardFrontal", mFrontImage);
				}
			}
			if (mBackImage == null) {
				showTips("请选择身份证背面照片。", null);
				return;
			}
			if (mBackImage.isFile()) {
				boolean s = ImageUtil.scale(1000, mBackImage, mBackImage);
				if(s){
					param.add("identityCardReverse", mBackImage);
				}
			}
			if (mHandsImage == null) {
				showTips("请选择手持身份证照片。", null);
				return;
			}
			if (mHandsImage.isFile()) {
				boolean s = ImageUtil.scale(1000, mHandsImage, mHandsImage);
				if(s){
					param.add("handIdentityCard",  mHandsImage);
				}
			}
			if (mBusinessImage == null) {
				showTips("请选择营业执照照片。", null);
				return;
			}
			if (mBusinessImage.isFile()) {
				boolean s = ImageUtil.scale(1000, mBusinessImage, mBusinessImage);
				if(s){
					param.add("businessLicenseImg",mBusinessImage);
				}
			}
			if (mOrganizationImage == null) {
				showTips("请选择组织机构代码证照片。", null);
				return;
			}
			if (mOrganizationImage.isFile()) {
				boolean s = ImageUtil.scale(1000, mOrganizationImage, mOrganizationImage);
				if(s){
					param.add("organizationCodeCertificate",mOrganizationImage);
				}
			}
			if (mAdministrationImage == null) {
				showTips("请选择税务登记证照片。", null);
				return;
			}
			if (mAdministrationImage.isFile()) {
				boolean s = ImageUtil.scale(1000, mAdministrationImage, mAdministrationImage);
				if(s){
					param.add("taxRegistrationCertificate",mAdministrationImage);
				}
			}
			// These hold the values last stored by chooseAddress, and stay null if its dialog was
			// never completed.
			param.add("provinceName", mProvinceName);
			param.add("provinceId", mProvinceId);
			param.add("cityName", mCityName);
			param.add("cityId", mCityId);
			param.add("areaId", mAreaId);
			param.add("areaName", mAreaName);
			_PostEntry("enterpris/uploadInfo.do", param,
					Urls.ActionId.uploadCompanyInfo, true);
		}
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		// Only uploadCompanyInfo is handled here; other action ids get only the base class
		// handling.
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.uploadCompanyInfo:
			submitFinish(result);
			break;
		}
	}

	/**提交**/
	private void submitFinish(ResponseEntry result) {
		// On success the tip's listener finishes the activity, so the screen closes only when that
		// tip is clicked. On failure the tip has no listener and the form stays filled for another
		// try.
		if (result.isSuccess()) {
			showTips("上传企业实名认证信息成功。", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mContext.finish();
				}
			});
		} else {
			showTips("上传企业实名认证信息失败，请重试。", null);
		}
	}


    protected String mAreaName;

    protected String mAreaId;

    protected String mCityName;

    protected String mCityId;

    protected String mProvinceName;

    protected String mProvinceId;

	private void chooseAddress() {
		CityChoose chooseCity = new CityChoose(mContext);
		chooseCity.showDialog();
		chooseCity.setChooseCityListener(new CityChoose.IChooseCityListener() {

			@Override
			public void onFinished(String provinceId, String province,
					String cityId, String city, String distractId,
					String distract) {
				// A province of "全国" is refused and nothing is stored, so any earlier address and
				// ids stay as they were.
				if ("全国".equals(province)) {
					showTips("营业执照地址不能选择全国", null);
					return;
				}
				// When province and city names match, the province is left out of the display. For
				// example, province "A", city "A" and area "B" show as "AB" rather than "AAB".
				// Only the shown text changes; the six ids and names are stored the same way in
				// both cases.
				if (province.equals(city)) {
					tv_address.setText(city + distract);
				} else {
					tv_address.setText(province + city + distract);
				}

				mProvinceName = province;
				mProvinceId = provinceId;
				mCityName = city;
				mCityId = cityId;
				mAreaId = distractId;
				mAreaName = distract;
			}
		});
	}
	
	/** 上传图片 */
	protected ArrayList<String> mImgPath = new ArrayList<String>();

	/**
	 * 打开选择图片对话框
	 * 
	 * @param maxNum
	 *            可选择最大数量
	 * @param showCamera
	 *            是否显示摄像图标
	 * @param isMultiselect
	 *            是否多选
	 */
	public void openChoseImg(int maxNum, boolean showCamera,
			boolean isMultiselect) {
		// select_count_mode is 0 for single pick and 1 for multi pick.
		int select_count_mode = 0;
		if (isMultiselect) {
			select_count_mode = 1;
		}
		Intent intent = new Intent(getActivity(),
				MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera",
				showCamera);
		// 最大图片选择数量
		intent.putExtra("max_select_count", maxNum);

		// 设置模式 (单选/多选)
		intent.putExtra("select_count_mode",
				select_count_mode);
		// 默认选择
		if (mImgPath != null && mImgPath.size() > 0) {
			// Earlier paths are preselected only when the list is non-empty.
			intent.putExtra("default_list",
					mImgPath);
		}
		startActivityForResult(intent, REQUEST_IMG);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK leave every stored photo unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_IMG:
				savePic(data);
				break;
			}
		}

	}

	private void savePic(Intent data) {
		ArrayList<String> paths = data
				.getStringArrayListExtra("select_result");
		// Only the first returned path is used; every photo click asks the picker for at most one
		// image.
		String path = paths.get(0);
		// mSign chooses which File field and tile get the image. A value matching none of the six
		// stores nothing.
		if(mSign.equals(IMAGE_FRONT)){
			mFrontImage = new File(path);
			XGlide.init(mContext).display(iv_front, mFrontImage);
		}else if(mSign.equals(IMAGE_BACK)){
			mBackImage = new File(path);
			XGlide.init(mContext).display(iv_back, mBackImage);
		}else if(mSign.equals(IMAGE_HANDS)){
			mHandsImage = new File(path);
			XGlide.init(mContext).display(iv_img, mHandsImage);
		}else if(mSign.equals(IMAGE_BUSINESS)){
			mBusinessImage = new File(path);
			XGlide.init(mContext).display(iv_business, mBusinessImage);
		}else if(mSign.equals(IMAGE_ORGANIZATION)){
			mOrganizationImage = new File(path);
			XGlide.init(mContext).display(iv_organization, mOrganizationImage);
		}else if (mSign.equals(IMAGE_ADMINISTRATION)) {
			mAdministrationImage = new File(path);
			XGlide.init(mContext).display(iv_administration, mAdministrationImage);
		}
	}

}
