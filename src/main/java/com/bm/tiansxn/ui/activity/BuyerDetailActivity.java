/*
 * Shows one purchase request and lets the user favorite it, share it, chat with its publisher or
 * submit a quotation against it. onCreate reads the supply id, purchase id and purchase number
 * from the Intent, and loadDetail posts them to the server. Every server reply comes back through
 * onNetSuccess, which branches on the action id. The detail reply is parsed into
 * tempPurchaseDetailBean, and notifyViewData renders it. The chat and personal-page handlers and
 * the favorite and quotation replies later read that bean, so they rely on the detail reply having
 * arrived first. initView switches to a view-only layout when no supply id was passed.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.PurchaseDetailBean;
import com.bm.tiansxn.bean.shareBean;
import com.bm.tiansxn.bean.supply.SupplySpecInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.SharedSdkTools;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

/**
 * Each click value matches the name of a public method below that takes a View, such as onBack for
 * iv_back.
 */
@InjectLayer(R.layout.activity_buyer_detail)
public class BuyerDetailActivity extends BaseActivity {
	@InjectView(click = "onBack")
	ImageView iv_back;
	@InjectView(click = "onClick")
	TextView tv_call_service;
	@InjectView
	TextView tv_addr, tv_no, tv_name, tv_price_num, tv_amountPurchased, tv_provider, tv_person_addr, time_shengyu, tv_desc, tv_yieldly, tv_price,tv_person, tv_spec, tv_time;
	@InjectView
	EditText tv_baojia, tv_gonghuosum;
	@InjectView
	ImageView iv, iv_face,iv_company,iv_realname,iv_credit;
	@InjectView(click = "onFav")
	ImageView iv_fav;
	@InjectView(click = "onShare")
	ImageView iv_share;

	@InjectView(click = "goMessage")
	Button btn_msg;
	@InjectView(click = "goBuyer")
	Button btn_goBuyer;
	@InjectView
	View view;
	@InjectView
	LinearLayout other_miaoshu,ll_buttom,shouhuo_address;
	@InjectView
	RelativeLayout re_baojia,re_gonghuo;
	/**
	 * Comes from the "data-key-supplyId" extra and is sent with both the detail request and the
	 * quotation. When it is null or empty, initView hides the quotation inputs.
	 */
	String supplyId;
	@InjectView(click = "goKefu")
	LinearLayout ll_msg;
	@InjectView(click = "goPersonal")
	LinearLayout ll_personal;

	/**
	 * Stays null until a successful purchaseDetail reply carries data, yet goMessage, goPersonal
	 * and onClick dereference it directly.
	 */
	PurchaseDetailBean tempPurchaseDetailBean;
	PurchaseDetail _Info;
	/**
	 * Sent as publishId when favoriting, as contentId when sharing and as purchaseId when loading
	 * the detail.
	 */
	private String PURCHASE_ID;
	String publishAccount = "";
	String deliquty = "";
	/**
	 * Filled once from the Intent and forwarded unchanged as purchaseNum when a quotation is
	 * submitted.
	 */
	String purchaseNum = "";
	String offer = "";

	public void onBack(View v) {
		finish();
	}

	/**
	 * Logged-in users post a favorite request with publishType 2. Its reply, handled in the
	 * chooseFavorite case, decides which icon is shown. Guests are sent to LoginActivity instead.
	 */
	public void onFav(View v) {

		if (AppData.Init().isLogin()) {
			OkHttpParam param = new OkHttpParam();
			param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
			param.add("publishId", PURCHASE_ID);
			param.add("publishType", 2);

			_PostEntry("supply/chooseFavorite.do", param, Urls.ActionId.chooseFavorite, true);

		} else {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}
	}

	/**
	 * Unlike favoriting, sharing needs no login. The reply goes to shareFinish.
	 */
	public void onShare(View v) {

		OkHttpParam param = new OkHttpParam();
		param.add("typeId", 2);
		param.add("contentId", PURCHASE_ID);

		_PostEntry("share/share.do", param, Urls.ActionId.share, false);
	}

	public void goKefu(View v) {
		AppData.Init().openKefu(this);
	}

	// 聊天
	public void goMessage(View v) {
		// 聊天页面
		AppData.Init().openChat(this, tempPurchaseDetailBean.getUserData().getAppuser_id(), tempPurchaseDetailBean.getUserData().getRealname());

	}

	// 个人详情页面
	public void goPersonal(View v) {
		// Opens the publisher's page, passing the publisher's user id under "data-id".
		startActivity(new Intent(this, PersonalActivity.class).putExtra("data-id", tempPurchaseDetailBean.getUserData().getAppuser_id()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An absent extra yields null, which loadDetail still sends and initView treats as "no
		// supply id".
		supplyId = getIntent().getStringExtra("data-key-supplyId");
		PURCHASE_ID = getIntent().getStringExtra("data-key-purchaseId");
		purchaseNum = getIntent().getStringExtra("data-key-purchaseNum");
		// The detail is fetched again on every creation, including recreation after a
		// configuration change.
		loadDetail();
	}
	// 提交报价
	public void goBuyer(View v) {
		if(AppData.Init().isLogin()) {
			// Both inputs are trimmed, so whitespace-only entries count as empty. The offer is
			// checked first, so the supply-quantity tip appears only once an offer is entered.
			offer = tv_baojia.getText().toString().trim();
			deliquty = tv_gonghuosum.getText().toString().trim();

			if (TextUtils.isEmpty(offer)) {

				showTips("请输入报价价格", null);
			} else if (TextUtils.isEmpty(deliquty)) {

				showTips("请输入供货量", null);
			} else {

				OkHttpParam param = new OkHttpParam();
				// The account sent here is the current user's id, read from AppData at submit
				// time.
				param.add("publishAccount", AppData.Init().getUserInfo().getAppuser_id());
				param.add("purchaseNum", purchaseNum);
				param.add("offer", offer);
				param.add("deliquty", deliquty);
				param.add("supplyId", supplyId);

				// The reply is handled in the publishQuotation case, which opens the success page
				// only when the server reports success.
				_PostEntry("quotation/publishQuotation.do", param, Urls.ActionId.publishQuotation, true);
			}
		}else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	private void initView(){
		// With no supply id, the screen becomes read-only: the bottom bar and both input rows are
		// hidden, and the description and receiving-address sections are shown.
		if(supplyId == null || supplyId.length() == 0){
			ll_buttom.setVisibility(View.GONE);
			re_baojia.setVisibility(View.GONE);
			re_gonghuo.setVisibility(View.GONE);
			other_miaoshu.setVisibility(View.VISIBLE);
			shouhuo_address.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		UserInfo userInfo = tempPurchaseDetailBean.getUserData();
		AppData.Init().openChat(this, userInfo.getAppuser_id(), userInfo.getRealname());
	}

	private void loadDetail() {

		OkHttpParam param = new OkHttpParam();
		param.add("purchaseId", PURCHASE_ID);
		param.add("supplyId", supplyId);
		// Guests send the request without a userId.
		if (AppData.Init().isLogin()) {

			param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		}

		_PostEntry("purchase/purchaseDetail.do", param, Urls.ActionId.purchaseDetail, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);

		switch (actionId) {
		case Urls.ActionId.purchaseDetail:
			// A successful reply with null data changes nothing on screen and shows no tip.
			if (result.isSuccess()) {
				if (result.getData() != null) {
					tempPurchaseDetailBean = FJson.getObject(result.getData().toString(), PurchaseDetailBean.class);

					// notifyViewData runs before initView, so initView's GONE on ll_buttom
					// overrides the VISIBLE that notifyViewData sets for the publisher.
					notifyViewData();
					initView();
				}
			} else

				showTips(result.getMsg(), null);
			break;

		case Urls.ActionId.chooseFavorite:

			if (result.isSuccess()) {
				showTips(result.getMsg(), null);
				// The reply data is parsed as an integer. A value of 2 shows the selected icon,
				// and any other value shows the default one, matching the rule in notifyViewData.
				int fav = Integer.valueOf(result.getData().toString());
				// Writes the new state back into the loaded bean, so this branch needs the detail
				// reply to have arrived.
				tempPurchaseDetailBean.getPurchaseData().setIsFavorite(fav);
				if (fav == 2) {
					XGlide.init(this).display(iv_fav, R.drawable.fav_selected);
				} else {
					XGlide.init(this).display(iv_fav, R.drawable.like_nor);
				}
			} else
				showTips(result.getMsg(), null);
			break;

		case Urls.ActionId.share:
			shareFinish(result);
			break;

		case Urls.ActionId.publishQuotation:
			// 报价成功才进提交成功页
			if (result.isSuccess()) {
				Intent intent = new Intent(this, BuyerSubmitOkActivity.class);
				// The success page receives the loaded purchase data under "data-key".
				intent.putExtra("data-key", tempPurchaseDetailBean.getPurchaseData());
				startActivity(intent);
			} else
				showTips(result.getMsg(), null);
			break;
		}

	}

	/**
	 * If the parsed share bean is null, nothing is shown. The share text serves as both title and
	 * body, and the single share URL fills all three URL slots.
	 */
	private void shareFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			String json = result.getData().toString();
			shareBean data = FJson.getObject(json, shareBean.class);

			if (data != null) {

				SharedSdkTools share = new SharedSdkTools(this);
				share.setTitle(data.getShareText());
				share.setText(data.getShareText());
				share.setImageUrl(data.getShareImg());
				share.setTitleUrl(data.getShareUrl());
				share.setSiteUrl(data.getShareUrl());
				share.setUrl(data.getShareUrl());
				share.showShare();
			}

		} else {
			showTips("获取分享信息失败", null);
		}
	}

	private void notifyViewData() {
		if (tempPurchaseDetailBean != null) {
			if (tempPurchaseDetailBean.getPurchaseData() != null) {
				PurchaseDetail detail = tempPurchaseDetailBean.getPurchaseData();
				// State 1 is the open case, with a green "quote now" button. State 0 is handled
				// further down, and any other state leaves the views as the layout defines them.
				if (detail.getState() == 1) {
					btn_goBuyer.setVisibility(View.VISIBLE);
					btn_goBuyer.setBackgroundColor(Color.parseColor("#5CB43C"));
					btn_goBuyer.setText("立即报价");
					if (!TextUtils.isEmpty(detail.getTimeOut())) {
						// The timeout is treated as minutes and converted to seconds before being
						// split. For example, "125" gives 7500 seconds, so h = 2 and m = 5,
						// producing "2小时5分".
						int TimeOut = Integer.parseInt(detail.getTimeOut()) * 60;
						int h = TimeOut / 3600;
						int m = TimeOut % 3600 / 60;
						String lastTime = "" + h + "小时" + m + "分";
						LeeTools.setText(tv_time, lastTime);
					}
					// 采购编号显示
					LeeTools.setText(tv_no, "采购编号: " + detail.getPurchaseNum());
					UserInfo userInfo = tempPurchaseDetailBean.getUserData();
					XGlide.init(BuyerDetailActivity.this).displayCircle(iv_face, userInfo.getIcon(), R.drawable.face_default);
					if ("全国".equals(userInfo.getProvinceName())) {
						LeeTools.setText(tv_addr, "全国");
					} else {
						LeeTools.setText(tv_addr, userInfo.getProvinceName() + userInfo.getCityName() + userInfo.getAreaName() + userInfo.getAddress());
					}
					// When the logged-in user is the publisher, the bottom bar is shown while the
					// favorite icon and the personal-page link are hidden.
					if (AppData.Init().isLogin() && AppData.Init().getUserInfo().getAppuser_id().equals(userInfo.getAppuser_id())) {
						ll_buttom.setVisibility(View.VISIBLE);
						iv_fav.setVisibility(View.GONE);
						ll_personal.setVisibility(View.GONE);
					}
					if (detail.getIsFavorite() == 2) {
						XGlide.init(this).display(iv_fav, R.drawable.fav_selected);
					} else {
						XGlide.init(this).display(iv_fav, R.drawable.like_nor);
					}
					List<SupplySpecInfo> specInfos = tempPurchaseDetailBean.getSpecData();
					if (specInfos != null && specInfos.size() > 0) {
						StringBuffer sb = new StringBuffer("");
						for (int i = 0; i < specInfos.size(); i++) {
							// Each spec is written as name:choice followed by a space. Specs
							// size/large and color/red give "size:large color:red " with a
							// trailing space.
							sb.append(specInfos.get(i).getSpecName()).append(":").append(specInfos.get(i).getChooseName()).append(" ");
						}
						LeeTools.setText(tv_spec, sb.toString());
					} else {
						LeeTools.setText(tv_spec, "");
					}

					LeeTools.setText(tv_amountPurchased, detail.getAmountPurchased() + detail.getPurchaseUnit());
					// When the price text is exactly "价格面议", it is shown without the price unit.
					if ("价格面议".equals(detail.getShowPrice())) {
						LeeTools.setText(tv_price, detail.getShowPrice());
					} else {
						LeeTools.setText(tv_price, detail.getShowPrice() + detail.getPriceUnit());
					}
					LeeTools.setText(tv_yieldly, detail.getYieldly());
					LeeTools.setText(tv_provider, detail.getRealName());
					LeeTools.setText(tv_person_addr, detail.getReceiverAddress());
					LeeTools.setText(tv_desc, detail.getOtherDescribe());

					LeeTools.setText(tv_name, detail.getVariety());

					LeeTools.setText(tv_price_num, detail.getQuotationCnt() + "个报价");
					// An ISREALNAME of 2 shows the real-name badge, and 3 the company badge. Other
					// values leave both images unchanged.
					if (detail.getISREALNAME() == 2) {
						XGlide.init(this).display(iv_realname, R.drawable.ic_realname);
					}
					if (detail.getISREALNAME() == 3) {
						XGlide.init(this).display(iv_company, R.drawable.ic_company);
					}
				}

				// For an expired purchase, the button turns grey and is made unclickable, and the
				// countdown view is hidden while its label reads "已失效".
				if (detail.getState() == 0) {
					btn_goBuyer.setVisibility(View.VISIBLE);
					btn_goBuyer.setBackgroundColor(Color.parseColor("#E3E3E3"));
					btn_goBuyer.setText("已失效");
					btn_goBuyer.setClickable(false);
					tv_time.setVisibility(View.GONE);
					time_shengyu.setText("已失效");
					// Every field in this branch is filled only when a timeout is present. Unlike
					// the open case, the receiver address is not set here.
					if (!TextUtils.isEmpty(detail.getTimeOut())) {
						int TimeOut = Integer.parseInt(detail.getTimeOut()) * 60;
						int h = TimeOut / 3600;
						int m = TimeOut % 3600 / 60;
						String lastTime = "" + h + "小时" + m + "分";
						// tv_time was hidden above, so this text is stored but not visible.
						LeeTools.setText(tv_time, lastTime);
						// 采购编号显示
						LeeTools.setText(tv_no, "采购编号: " + detail.getPurchaseNum());
						UserInfo userInfo = tempPurchaseDetailBean.getUserData();
						XGlide.init(BuyerDetailActivity.this).displayCircle(iv_face, userInfo.getIcon(), R.drawable.face_default);
						if ("全国".equals(userInfo.getProvinceName())) {
							LeeTools.setText(tv_addr, "全国");
						} else {
							LeeTools.setText(tv_addr, userInfo.getProvinceName() + userInfo.getCityName() + userInfo.getAreaName() + userInfo.getAddress());
						}
						// For the publisher of an expired purchase, the bottom bar is hidden
						// instead of shown.
						if (AppData.Init().isLogin() && AppData.Init().getUserInfo().getAppuser_id().equals(userInfo.getAppuser_id())) {
							ll_buttom.setVisibility(View.GONE);
							iv_fav.setVisibility(View.GONE);
							ll_personal.setVisibility(View.GONE);
						}
						if (detail.getIsFavorite() == 2) {
							XGlide.init(this).display(iv_fav, R.drawable.fav_selected);
						} else {
							XGlide.init(this).display(iv_fav, R.drawable.like_nor);
						}
						List<SupplySpecInfo> specInfos = tempPurchaseDetailBean.getSpecData();
						if (specInfos != null && specInfos.size() > 0) {
							StringBuffer sb = new StringBuffer("");
							for (int i = 0; i < specInfos.size(); i++) {
								sb.append(specInfos.get(i).getSpecName()).append(":").append(specInfos.get(i).getChooseName()).append(" ");
							}
							LeeTools.setText(tv_spec, sb.toString());
						} else {
							LeeTools.setText(tv_spec, "");
						}
						LeeTools.setText(tv_amountPurchased, detail.getAmountPurchased() + detail.getPurchaseUnit());
						if ("价格面议".equals(detail.getShowPrice())) {
							LeeTools.setText(tv_price, detail.getShowPrice());
						} else {
							LeeTools.setText(tv_price, detail.getShowPrice() + detail.getPriceUnit());
						}
						LeeTools.setText(tv_yieldly, detail.getYieldly());
						LeeTools.setText(tv_desc, detail.getOtherDescribe());
						LeeTools.setText(tv_provider, detail.getRealName());
						LeeTools.setText(tv_name, detail.getVariety());
						LeeTools.setText(tv_price_num, detail.getQuotationCnt() + "个报价");

					}
				}

			}
		}

	}

}
