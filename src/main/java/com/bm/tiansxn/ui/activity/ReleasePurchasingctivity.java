/*
 * Runs the screen for publishing a new purchase request, or for editing or deleting an existing
 * one; the "SIGN" intent extra picks the mode once in onCreate and isPurchase records it. Form
 * state lives in string fields that pickers, activity results, EventBus category events and server
 * replies fill in. onClick sends each tap to a dialog, a child screen or a submit routine.
 * publishPurchase and editPurchase check the fields in a fixed order and post the form.
 * onNetSuccess then matches each reply to its request by action id.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.FindUnitBean;
import com.bm.tiansxn.bean.MyBalanceBean;
import com.bm.tiansxn.bean.PriceUnitBean;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.supply.Moren;
import com.bm.tiansxn.configs.TConfig;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.MyBalanceAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The click attribute of each injected view names the method of this class that handles its taps:
 * most views go to onClick, which switches on the view id, and tv_addr goes to addClick.
 */
@InjectLayer(R.layout.activity_fabu_caigou)
public class ReleasePurchasingctivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	TextView tv_comment;
	@InjectView(click = "onClick")
	CheckBox ck_yonghu_xieyi;
	@InjectView(click = "onClick")
	TextView tv_zhuce_xieyi,tv_guige,tv_baozhuang,tv_chandi,
	tv_pingzhong,tv_money_unit,tv_num_unit,tv_shanchu;
	/**
	 * The number field takes clicks as well as text, so that onClick can turn its cursor back on
	 * when it is tapped.
	 */
	@InjectView(click = "onClick")
	EditText edt_num;
	@InjectView
	EditText edt_money1,edt_money2;
	@InjectView
	ContainsEmojiEditText edt_desc;
	@InjectView(click = "onClick")
	Button btn_fabu;
	/**
	 * Tapping the address text opens address selection instead of going through onClick.
	 */
	@InjectView(click = "addClick")
	TextView tv_addr;
	@InjectView
	ScrollView sv;
	@InjectView(click = "onClick")
	LinearLayout lay_xieyi;
	/**
	 * Each row's background switches between shape_round_bg and shape_round_tips_bg. This marks
	 * the field that failed the latest validation.
	 */
	@InjectView
	RelativeLayout rl_pinzhong,rl_guige,rl_baozhuang,rl_caigouNum,rl_chandi,
	rl_receiveAddress;
	@InjectView
	LinearLayout ll_price;
	/**
	 * Set only in edit mode, from the "data-key" extra, and null when publishing; editPurchase
	 * reads the purchase id from it.
	 */
	PurchaseDetail info;
	boolean isPurchase;//是否是发布采购   false是编辑采购
	Context mContext;
	/**
	 * Opens AddressManagerActivity with request code 3. onActivityResult case 3 then replaces both
	 * the address text and its id.
	 */
	public void addClick(View v){
		Intent intent = new Intent(this,AddressManagerActivity.class);
		startActivityForResult(intent, 3);
	}
	MyBalanceBean bean;
	List<MyBalanceBean> lists = new ArrayList<MyBalanceBean>();
	MyBalanceAdapter adapter;
	View hadeView;
	/**
	 * Holds the spec JSON returned by SpecificationsActivity, which publishPurchase sends as
	 * specInfo.
	 */
	String data_json = "";
	/**
	 * Holds the readable spec text. publishPurchase uses it as the test for whether a spec was
	 * chosen, and a change of category clears it.
	 */
	String data_desc = "";
	/**
	 * Both category fields are filled only by onEventMainThread; edit mode never sets them.
	 */
	String categoryId = "";
	String categoryName = "";
	String specInfo = "";
	/**
	 * These fields mirror the form and go straight into request parameters. Starting them as ""
	 * keeps the isEmpty and equals checks from seeing null until an intent or server value
	 * replaces them.
	 */
	String priceBeginShuttle = "";
	String priceEndShuttle = "";
	String priceUnit = "";
	String priceUnitId = "";
	String purchaseUnitId = "";
	String purchaseUnit = "";
	String consignee = "";
	String otherDescribe = "";
	String receiverAddressId = "";
	String receiverAddress = "";
	String yieldlyProvince = "";
	String yieldlyCity = "";
	String yieldlyArea = "";
	String amountPurchased = "";
	/**
	 * Filled from getPurchase_ID in edit mode and sent by deleteMyPurchase.
	 */
	String purcahseId = "";
	String packageUnit = "";
	String packageUnitId = "";
	String yieldlyProvinceId = "";
	String yieldlyCityId = "";
	String yieldlyAreaId = "";
	
	/**
	 * Holds the last category id seen, so a repeated event for the same category keeps the chosen
	 * spec.
	 */
	String tempCategoryId = "";

	/**
	 * Package units from the ptype "1" reply. The field stays null until that reply arrives and is
	 * the list the package picker shows.
	 */
	List<FindUnitBean> beanList;
	/**
	 * Price units from the ptype "2" reply. Each one carries child entries, and the first child
	 * becomes the purchase unit.
	 */
	List<PriceUnitBean> beans;
	
	/**
	 * Holds the reply to morenAddress, which is only requested in publish mode.
	 */
	Moren moren;
	/**
	 * Holds the origin text read from tv_chandi when the form is submitted. It is only checked for
	 * emptiness, never sent.
	 */
	String productAddress;
	/**
	 * Picks the mode, fills the form in edit mode, subscribes to category events, and starts the
	 * unit and price-unit requests in both modes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		iv_back.setVisibility(View.VISIBLE);
		mContext = this;
		// Shared static state: TConfig.publishType is set to 1 each time this screen is created.
		TConfig.publishType = 1;
		// Edit mode needs the extra "SIGN" to equal exactly "edit". A missing extra or any other
		// value gives publish mode.
		if (getIntent() != null
				&& !TextUtils.isEmpty((getIntent().getStringExtra("SIGN")))
				&& getIntent().getStringExtra("SIGN").equals("edit")) {
			tv_comment.setText("编辑采购");
			btn_fabu.setText("保存");
			isPurchase = false;
			lay_xieyi.setVisibility(View.GONE);
			tv_shanchu.setVisibility(View.VISIBLE);
			// In edit mode the serialized purchase must be present, because every line below
			// dereferences info.
			info = (PurchaseDetail) getIntent().getSerializableExtra("data-key");
			// Copying the stored values into the form fields means an edit that changes nothing
			// resubmits the original units, origin and address.
			purcahseId = info.getPurchase_ID();
			priceBeginShuttle = info.getPriceBeginShuttle();
			priceEndShuttle = info.getPriceEndShuttle();
			priceUnit = info.getPriceUnit();
			priceUnitId = info.getPriceUnitId();
			packageUnitId = info.getPackageUnitId();
			packageUnit = info.getPackageUnit();
			amountPurchased = info.getAmountPurchased();
			purchaseUnit = info.getPurchaseUnit();
			purchaseUnitId = info.getPurchaseUnitId();
			yieldlyProvince = info.getYieldlyProvince();
			yieldlyCity = info.getYieldlyCity();
			yieldlyArea = info.getYieldlyArea();
			yieldlyProvinceId = info.getYieldlyProvinceId();
			yieldlyCityId = info.getYieldlyCityId();
			yieldlyAreaId = info.getYieldlyAreaId();
			
			otherDescribe = info.getOtherDescribe();
			receiverAddressId = info.getReceiverAddressId();
			receiverAddress = info.getReceiverAddress();
			
			// The variety and spec are only shown here. Their click handlers are guarded by
			// isPurchase, so they cannot change in edit mode.
			tv_baozhuang.setText(info.getPackageUnit());
			tv_pingzhong.setText(info.getVariety());
			tv_guige.setText(info.getSpecInfo());

			
			tv_pingzhong.setTextColor(getResources().getColor(R.color.item_desc));
			tv_guige.setTextColor(getResources().getColor(R.color.item_desc));
			edt_money1.setText(info.getPriceBeginShuttle());
			edt_money2.setText(info.getPriceEndShuttle());
			tv_money_unit.setText(info.getPriceUnit());
			tv_num_unit.setText(info.getPurchaseUnit());
			edt_num.setText(info.getAmountPurchased());
			tv_addr.setText(info.getReceiverAddress());
			edt_desc.setText(info.getOtherDescribe());
			// Builds the origin label. All three parts "全国" give just "全国". A province equal to
			// its city drops the city, so province "A", city "A", area "B" shows "AB", while
			// distinct parts give "A"+"C"+"B".
			if("全国".equals(yieldlyProvince) &&
					"全国".equals(yieldlyCity) &&
					"全国".equals(yieldlyArea)){
				tv_chandi.setText("全国");
			}else if(yieldlyProvince.equals(yieldlyCity)){
				tv_chandi.setText(yieldlyProvince+yieldlyArea);
			}else{
				tv_chandi.setText(yieldlyProvince+yieldlyCity+yieldlyArea);
			}
			
		} else {
			tv_pingzhong.setTextColor(getResources().getColor(R.color.item_title));
			tv_guige.setTextColor(getResources().getColor(R.color.item_title));
			tv_shanchu.setVisibility(View.GONE);
			isPurchase = true;
			// 发布时才带出默认收货地址
			morenAddress();

		}
		// Registration is needed for onEventMainThread to receive TypeEvent. onDestroy undoes it.
		EventBus.getDefault().register(this);
		// Both unit lists are requested every time, on the same endpoint. Opening a picker before
		// its reply arrives hands it a null list.
		findUnit("1");
		findUnit1("2");
		setPricePoint(edt_money1);
		setPricePoint(edt_money2);
	}
	/**
	 * Checks edit-mode fields in this order: package unit, minimum price, maximum price, minimum
	 * not above maximum, quantity, receiving address, origin. The first failure marks its row,
	 * shows a toast and scrolls up; each passed step resets its row. There is no category, spec or
	 * agreement check here.
	 */
	private void editPurchase(){
		UserInfo user = AppData.Init().getUserInfo();
		consignee = user.getAppuser_id();
		priceBeginShuttle = edt_money1.getText().toString().trim();
		priceEndShuttle = edt_money2.getText().toString().trim();
		amountPurchased = edt_num.getText().toString().trim();
		otherDescribe = edt_desc.getText().toString().trim();
		receiverAddress = tv_addr.getText().toString().trim();
		productAddress = tv_chandi.getText().toString().trim();
		// In edit mode packageUnit comes from the intent or the package picker, not from the label
		// text as in publishPurchase.
		if(TextUtils.isEmpty(packageUnit)){
			Toast.makeText(this, "请选择包装单位", Toast.LENGTH_SHORT).show();
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else if(TextUtils.isEmpty(priceBeginShuttle)){
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_bg);
			Toast.makeText(this, "请输入最低价格", Toast.LENGTH_SHORT).show();
			ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else if(TextUtils.isEmpty(priceEndShuttle)){
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_bg);
			ll_price.setBackgroundResource(R.drawable.shape_round_bg);
			Toast.makeText(this, "请输入最高价格", Toast.LENGTH_SHORT).show();
			ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else{
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_bg);
			ll_price.setBackgroundResource(R.drawable.shape_round_bg);
			if(!TextUtils.isEmpty(priceBeginShuttle)&&!TextUtils.isEmpty(priceEndShuttle)){
				double price1 = Double.parseDouble(priceBeginShuttle);
				double price2 = Double.parseDouble(priceEndShuttle);
				// The prices are compared as numbers. For example "10" and "8" gives 10 > 8, so
				// the toast shows and the method returns without highlighting any other row.
				if(price1>price2){
					ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
					Toast.makeText(this, "最低价格不能大于最高价格", Toast.LENGTH_SHORT).show();
					return;
				}else{
					ll_price.setBackgroundResource(R.drawable.shape_round_bg);
				}
			}
			// Only empty text or the exact text "0" is rejected, so "0.5" passes.
			if(TextUtils.isEmpty(amountPurchased)||"0".equals(amountPurchased)){
				Toast.makeText(this, "请输入采购数量", Toast.LENGTH_SHORT).show();
				rl_caigouNum.setBackgroundResource(R.drawable.shape_round_tips_bg);
				sv.fullScroll(View.FOCUS_UP);
			}else{
				rl_caigouNum.setBackgroundResource(R.drawable.shape_round_bg);
				if(TextUtils.isEmpty(receiverAddress)){
					Toast.makeText(this, "请选择供货地址", Toast.LENGTH_SHORT).show();
					rl_receiveAddress.setBackgroundResource(R.drawable.shape_round_tips_bg);
					sv.fullScroll(View.FOCUS_UP);
				}else{
					rl_receiveAddress.setBackgroundResource(R.drawable.shape_round_bg);
					if(TextUtils.isEmpty(productAddress)){
						Toast.makeText(this, "请选择生产地", Toast.LENGTH_SHORT).show();
						rl_chandi.setBackgroundResource(R.drawable.shape_round_tips_bg);
						sv.fullScroll(View.FOCUS_UP);
					}else{
						rl_chandi.setBackgroundResource(R.drawable.shape_round_bg);
						// All checks passed. The form is posted with the ids and names of units
						// and origin kept in separate parameters.
						OkHttpParam param = new OkHttpParam();
						param.add("purchaseId",info.getPurchaseId());
						param.add("userId", (AppData.Init().getUserInfo().getAppuser_id()));
						if(!TextUtils.isEmpty(priceBeginShuttle))
							param.add("priceBeginShuttle", priceBeginShuttle);
						if(!TextUtils.isEmpty(priceEndShuttle))
							param.add("priceEndShuttle", priceEndShuttle);
						param.add("priceUnit", priceUnit);
						param.add("priceUnitId", priceUnitId);
						param.add("amountPurchased", amountPurchased);
						param.add("purchaseUnit", purchaseUnit);
						param.add("purchaseUnitId", purchaseUnitId);
						param.add("packageUnit", packageUnit);
						param.add("packageUnitId", packageUnitId);
						param.add("yieldlyProvince", yieldlyProvince);
						param.add("yieldlyCity", yieldlyCity);
						param.add("yieldlyArea", yieldlyArea);
						param.add("yieldlyProvinceId", yieldlyProvinceId);
						param.add("yieldlyCityId", yieldlyCityId);
						param.add("yieldlyAreaId", yieldlyAreaId);
						param.add("otherDescribe", otherDescribe);
						param.add("receiverAddressId", receiverAddressId);
						param.add("receiverAddress", receiverAddress);
						_PostEntry("purchase/editPurchase.do", param, Urls.ActionId.editPurchase,true);
						// The button stays disabled until onNetSuccess handles editPurchase, which
						// blocks repeated submits.
						btn_fabu.setEnabled(false);
					}
				}
			}
		}
	}
	/**
	 * Asks for ptype "1" under the findUnit action id; the reply fills beanList.
	 */
	private void findUnit(String ptype){
		OkHttpParam param = new OkHttpParam();
		param.add("ptype", ptype);
		_PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit, true);
	}
	/**
	 * Asks for the user's address with identify 2. The reply sets tv_addr and receiverAddressId.
	 */
	private void morenAddress(){
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("identify", 2);
		_PostEntry("address/findSelfAddress.do", param, Urls.ActionId.morenaddress, true);
	}
	/**
	 * Uses the same endpoint as findUnit but a separate action id, so the ptype "2" reply fills
	 * beans and sets the default price unit.
	 */
	private void findUnit1(String ptype){
		OkHttpParam param = new OkHttpParam();
		param.add("ptype", ptype);
		_PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit1, true);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * EventBus calls this on the main thread for each TypeEvent. A new category id clears the spec
	 * text, so the user must pick the spec again: with a last id of "5", an event with "7" clears
	 * it, while another "5" keeps it.
	 */
	public void onEventMainThread(TypeEvent event) {
		CategoryType bean = event.getType();
		tv_pingzhong.setText(bean.getCategoryName());
		categoryId = bean.getCategory_ID();
		categoryName = bean.getCategoryName();
		if(!tempCategoryId.equals(categoryId)){
			data_desc="";
			tv_guige.setText(data_desc);
		}
		tempCategoryId = categoryId;
	}

	/**
	 * Routes taps by view id. The variety, spec and delete actions each depend on isPurchase.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			AppManager.Manager().onFinish(this);
			break;
		case R.id.tv_guige:
			// The spec picker only opens in publish mode once a category exists. It receives
			// categoryId as "data-k" and replies under request code 2.
			if(isPurchase){
				if(TextUtils.isEmpty(categoryName)){
					Toast.makeText(this, "请选择产品品种", Toast.LENGTH_SHORT).show();
					rl_pinzhong.setBackgroundResource(R.drawable.shape_round_tips_bg);
					sv.fullScroll(View.FOCUS_UP);
				}else{
					rl_pinzhong.setBackgroundResource(R.drawable.shape_round_bg);
					Intent intent = new Intent(mContext, SpecificationsActivity.class);
					intent.putExtra("data-k", categoryId);
					startActivityForResult(intent, 2);
				}
			}
			break;
		case R.id.tv_zhuce_xieyi:
			// The reply to findDesc opens the first returned page in WebViewActivity.
			findDesc("12");
			break;
		case R.id.tv_shanchu:
			if(!isPurchase){
				showDel();
			}
			break;
		case R.id.tv_money_unit:
			// Choosing a price unit also sets the purchase unit to that unit's first child. A unit
			// with no children makes get(0) throw.
			UnitChoose<PriceUnitBean> choosePrice = new UnitChoose<PriceUnitBean>(this, beans);
			choosePrice.setChooseListener(new UnitChoose.IChooseUnitListener<PriceUnitBean>() {
				@Override
				public void onFinished(PriceUnitBean t) {
					priceUnit = t.getPname();
					priceUnitId =  t.getPuid();
					purchaseUnit = t.getChildData().get(0).getPname();
					purchaseUnitId = t.getChildData().get(0).getPuid();
					tv_money_unit.setText(t.getPname());
					tv_num_unit.setText(purchaseUnit);
				}
			});
			choosePrice.showDialog();
			break;
		case R.id.edt_num:
			edt_num.setCursorVisible(true);
			break;
		case R.id.tv_pingzhong:
			if(isPurchase){
				// The category comes back through a TypeEvent, not an activity result, so this is
				// a plain startActivity.
				Intent intent = new Intent(mContext,CategoryActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_baozhuang:
			UnitChoose<FindUnitBean> choosePack = new UnitChoose<FindUnitBean>(this, beanList);
			choosePack.setChooseListener(new UnitChoose.IChooseUnitListener<FindUnitBean>() {
				@Override
				public void onFinished(FindUnitBean t) {
					packageUnit = t.getPname();
					packageUnitId = t.getPuid();
					tv_baozhuang.setText(packageUnit);
				}
			});
			choosePack.showDialog();
			break;
		case R.id.tv_chandi:
			// Hides the keyboard first, so the city dialog is not covered by it.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(edt_desc.getWindowToken(),0);
			CityChoose cityChoose = new CityChoose(this);
			cityChoose.showDialog();
			cityChoose.setChooseCityListener(new CityChoose.IChooseCityListener() {
				@Override
				public void onFinished(String provinceId, String provinceName, String cityId, String cityName,
						String areaId, String areaName) {
					// Labels the choice with the same rules used in onCreate, then stores both the
					// names and the ids for the request.
					if("全国".equals(provinceName) &&
							"全国".equals(cityName) &&
							"全国".equals(areaName)){
						rl_chandi.setBackgroundResource(R.drawable.shape_round_bg);
						tv_chandi.setText("全国");
					}else{
						if(provinceName.equals(cityName)){
							rl_chandi.setBackgroundResource(R.drawable.shape_round_bg);
							tv_chandi.setText(provinceName+areaName);
						}else{
							rl_chandi.setBackgroundResource(R.drawable.shape_round_bg);
							tv_chandi.setText(provinceName+cityName+areaName);
						}
					}
					yieldlyProvince = provinceName;
					yieldlyCity = cityName;
					yieldlyArea = areaName;

					yieldlyProvinceId = provinceId;
					yieldlyCityId = cityId;
					yieldlyAreaId = areaId;
				}
			});
			break;
		case R.id.btn_fabu:
			// The mode decides whether this posts a new purchase or saves the edit.
			if(isPurchase){
				publishPurchase();
			}else{
				editPurchase();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Reached only through the confirm button of showDel. It sends purcahseId under the key
	 * "purcahseId".
	 */
	private void deleteMyPurchase(){
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("purcahseId", purcahseId);
		_PostEntry("purchase/deleteMyPurchase.do", param, Urls.ActionId.deleteMyPurchase, true);
	}
	private void findDesc(String stype) {
		OkHttpParam param = new OkHttpParam();
		param.add("stype", stype);
		_PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
	}
	/**
	 * Asks for confirmation before deleting. The cancel listener adds nothing beyond the dialog's
	 * own behaviour.
	 */
	private void showDel() {
		final AlertDialog alertDialog = new AlertDialog(mContext);
		alertDialog.builder();
		alertDialog
				.setMsg("产品删除后，将不能再恢复，是否确认删除");
		alertDialog.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMyPurchase();			
			}
		});
		alertDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		alertDialog.show();
	}
	/**
	 * Uses the same check chain as editPurchase, with category and spec checks first and the
	 * agreement checkbox last. The checkbox failure only toasts, without marking a row or
	 * scrolling.
	 */
	private void publishPurchase(){
		UserInfo user = AppData.Init().getUserInfo();
		consignee = user.getAppuser_id();
		priceBeginShuttle = edt_money1.getText().toString().trim();
		priceEndShuttle = edt_money2.getText().toString().trim();
		amountPurchased = edt_num.getText().toString().trim();
		otherDescribe = edt_desc.getText().toString().trim();
		receiverAddress = tv_addr.getText().toString().trim();
		// In publish mode the package label is set only by the picker, so its text stands in for
		// packageUnit.
		packageUnit = tv_baozhuang.getText().toString().trim();
		productAddress = tv_chandi.getText().toString().trim();
		if(TextUtils.isEmpty(categoryName)){
			Toast.makeText(this, "请选择产品品种", Toast.LENGTH_SHORT).show();
			rl_pinzhong.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else if(TextUtils.isEmpty(data_desc)){
			rl_pinzhong.setBackgroundResource(R.drawable.shape_round_bg);
			Toast.makeText(this, "请选择产品规格", Toast.LENGTH_SHORT).show();
			rl_guige.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else if(TextUtils.isEmpty(packageUnit)){
			rl_pinzhong.setBackgroundResource(R.drawable.shape_round_bg);
			rl_guige.setBackgroundResource(R.drawable.shape_round_bg);
			Toast.makeText(this, "请选择包装单位", Toast.LENGTH_SHORT).show();
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_tips_bg);			
			sv.fullScroll(View.FOCUS_UP);
		}else if(TextUtils.isEmpty(priceBeginShuttle)){
			rl_pinzhong.setBackgroundResource(R.drawable.shape_round_bg);
			rl_guige.setBackgroundResource(R.drawable.shape_round_bg);
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_bg);
			Toast.makeText(this, "请输入最低价格", Toast.LENGTH_SHORT).show();
			ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else if(TextUtils.isEmpty(priceEndShuttle)){
			rl_pinzhong.setBackgroundResource(R.drawable.shape_round_bg);
			rl_guige.setBackgroundResource(R.drawable.shape_round_bg);
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_bg);
			ll_price.setBackgroundResource(R.drawable.shape_round_bg);
			Toast.makeText(this, "请输入最高价格", Toast.LENGTH_SHORT).show();
			ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(View.FOCUS_UP);
		}else{
			rl_pinzhong.setBackgroundResource(R.drawable.shape_round_bg);
			rl_guige.setBackgroundResource(R.drawable.shape_round_bg);
			rl_baozhuang.setBackgroundResource(R.drawable.shape_round_bg);
			ll_price.setBackgroundResource(R.drawable.shape_round_bg);
			// The comparison is numeric, so "9" and "10" pass as 9 ≤ 10, even though comparing
			// them as strings would put "9" after "10".
			double price1 = Double.parseDouble(priceBeginShuttle);
			double price2 = Double.parseDouble(priceEndShuttle);
			if(price1>price2){
				ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
				Toast.makeText(this, "最低价格不能大于最高价格", Toast.LENGTH_SHORT).show();
				return;
			}else{
				ll_price.setBackgroundResource(R.drawable.shape_round_bg);
			}
			if(TextUtils.isEmpty(amountPurchased)||"0".equals(amountPurchased)){
				Toast.makeText(this, "请输入采购数量", Toast.LENGTH_SHORT).show();
				rl_caigouNum.setBackgroundResource(R.drawable.shape_round_tips_bg);
				sv.fullScroll(View.FOCUS_UP);
			}else{
				rl_caigouNum.setBackgroundResource(R.drawable.shape_round_bg);
				if(TextUtils.isEmpty(receiverAddress)){
					Toast.makeText(this, "请选择供货地址", Toast.LENGTH_SHORT).show();
					rl_receiveAddress.setBackgroundResource(R.drawable.shape_round_tips_bg);
					sv.fullScroll(View.FOCUS_UP);
				}else{
					rl_receiveAddress.setBackgroundResource(R.drawable.shape_round_bg);
					if(TextUtils.isEmpty(productAddress)){
						Toast.makeText(this, "请选择生产地", Toast.LENGTH_SHORT).show();
						rl_chandi.setBackgroundResource(R.drawable.shape_round_tips_bg);
						sv.fullScroll(View.FOCUS_UP);
					}else{
						rl_chandi.setBackgroundResource(R.drawable.shape_round_bg);
						if(!ck_yonghu_xieyi.isChecked()){
							Toast.makeText(this, "您还未同意示例平台交易协议", Toast.LENGTH_SHORT).show();
						}else{
							OkHttpParam param = new OkHttpParam();
							param.add("categoryId", categoryId);
							param.add("categoryName", categoryName);
							// The structured spec JSON is sent, not the readable data_desc.
							param.add("specInfo", data_json);
							if(!TextUtils.isEmpty(priceBeginShuttle))
								param.add("priceBeginShuttle", priceBeginShuttle);
							if(!TextUtils.isEmpty(priceEndShuttle))
								param.add("priceEndShuttle", priceEndShuttle);
							param.add("priceUnit", priceUnit);
							param.add("priceUnitId", priceUnitId);
							param.add("packageUnit", packageUnit);
							param.add("packageUnitId", packageUnitId);
							param.add("amountPurchased", amountPurchased);
							param.add("purchaseUnit", purchaseUnit);
							param.add("purchaseUnitId", purchaseUnitId);
							param.add("yieldlyProvinceId", yieldlyProvinceId);
							param.add("yieldlyCityId", yieldlyCityId);
							param.add("yieldlyAreaId", yieldlyAreaId);
							param.add("yieldlyProvince", yieldlyProvince);
							param.add("yieldlyCity", yieldlyCity);
							param.add("yieldlyArea", yieldlyArea);
							// The consignee is the current user's id, read at the top of this
							// method.
							param.add("consignee", consignee);
							param.add("otherDescribe", otherDescribe);
							param.add("receiverAddressId", receiverAddressId);
							param.add("receiverAddress", receiverAddress);
							_PostEntry("purchase/publishPurchase.do", param, Urls.ActionId.publishPurchase,true);
							btn_fabu.setEnabled(false);
						}
					}
				}
			}
		}
	}
	/**
	 * Dispatches each reply by action id. A failed reply shows the server message and changes no
	 * state.
	 */
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findUnit:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					System.out.println(result.getData());
					// Replaces the package unit list each time a reply arrives.
					beanList = FJson.getObjects(result.getData().toString(),FindUnitBean.class);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.findUnit1:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					System.out.println(result.getData());
					beans = FJson.getObjects(result.getData().toString(),PriceUnitBean.class);
					// Publishing defaults to the first price unit and its first child as the
					// purchase unit; an empty list or empty child list throws here. Editing keeps
					// the purchase's own units.
					if (isPurchase) {
						// For example, a price unit "yuan/kg" shows "yuan/kg" as the price unit
						// and "kg" as the quantity unit.
						tv_money_unit.setText(beans.get(0).getPname());
						// the count unit is the part of the price unit after "/"
						tv_num_unit.setText(beans.get(0).getPname().substring(beans.get(0).getPname().indexOf("/")+1));
						priceUnit = beans.get(0).getPname();
						priceUnitId = beans.get(0).getPuid();
						purchaseUnit = beans.get(0).getChildData().get(0).getPname();
						purchaseUnitId = beans.get(0).getChildData().get(0).getPuid();
					}
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.publishPurchase:
			// The button is re-enabled before success is checked, so a failed publish can be
			// retried.
			btn_fabu.setEnabled(true);
			if (result.isSuccess()) {
				// A success reply with null data leaves the user on this screen.
				if (result.getData() != null) {			
					Intent intent = new Intent(this, ReleaseSuccessActivity.class);
					intent.putExtra("SIGN", "purchase");
					startActivity(intent);
					AppManager.Manager().onFinish(this);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.editPurchase:
			btn_fabu.setEnabled(true);
			if (result.isSuccess()) {
				// The screen closes only when the success tip is dismissed.
				showTips("编辑成功", new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						 ReleasePurchasingctivity.this.finish();
					}
				});
			} else {
				showTips(result.getMsg(), null);			
			}
			break;
		case Urls.ActionId.deleteMyPurchase:
			if (result.isSuccess()) {
				showTips("删除成功", new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						ReleasePurchasingctivity.this.finish();
					} 
				});
			} else {
				showTips(result.getMsg(), null);			
			}
			break;
		case Urls.ActionId.findDesc:
			if (result.isSuccess()) {
				// A successful reply with no data opens nothing.
				if (result.getData() == null) {
					break;
				}
				List<FindDescBean> beans = FJson.getObjects(result.getData()
						.toString(), FindDescBean.class);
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
		case Urls.ActionId.morenaddress:
			if(result.isSuccess()){
				if(result.getData()!=null){
					// Only the id and the label are set. receiverAddress is read from tv_addr when
					// the form is submitted.
					moren = FJson.getObject(result.getData().toString(), Moren.class);
					receiverAddressId = moren.getSupplyAddressId();
					tv_addr.setText(moren.getAddressFullInfo());
				}
			}else{
				showTips(result.getMsg(), null);
			}
			break;
		}
	}
	/**
	 * resultCode is not checked, so any return that carries data is applied.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (data != null) {
				// Both spec extras are replaced together, so the sent JSON and the shown text come
				// from the same choice.
				data_json = data.getStringExtra("data-json");
				data_desc = data.getStringExtra("data-desc");
				tv_guige.setText(data_desc);
			}
			break;
		case 3:
			if(data!=null){
				AddressInfoBean bean = (AddressInfoBean) data.getSerializableExtra("bean");
				// The full address is built as province, city, area and detail joined with no
				// separator.
				receiverAddress = bean.getProvinceName()+bean.getCityName()+bean.getAreaName()+bean.getAddressInfo();
				// The address id is replaced together with the text.
				receiverAddressId = bean.getId();
				tv_addr.setText(receiverAddress);
			}
			break;
		default:
			break;
		}
	}

}
