/*
 * Shows one quotation made against a purchase request. onCreate reads the purchase and quotation
 * ids from the intent, and loadDatas posts them. onNetSuccess parses the reply into mData, and
 * notifyViewData fills in the texts, status labels, picture list and banner. Most click branches
 * in onClick read mData, so they depend on the detail reply having arrived. Rejecting runs from
 * showDialog to refusedQuotation and then back into onNetSuccess, which closes the screen once the
 * success tip is clicked.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.BannerGallery;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.QuotationDetail;
import com.bm.tiansxn.bean.purchase.QuotationDetailBean;
import com.bm.tiansxn.bean.purchase.QuotationUser;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SupplyPicAdapter;
import com.bm.tiansxn.ui.adapter.SupplyPicmAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.util.ArrayList;

@InjectLayer(R.layout.ac_supply_offer_detail)
public class SupplyOfferDetailActivity extends BaseActivity {

	/**
	 * Fields marked with click = "onClick" are the views whose ids appear as cases in the onClick
	 * switch.
	 */
	@InjectView(click = "onClick")
	LinearLayout ll_call_service, ll_personal;
	@InjectView(click = "onClick")
	TextView tv_call_seller,tv_reject_offer;
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	ImageView iv_icon, iv_realname, iv_credit;
	@InjectView
	RelativeLayout rl_banner;
	@InjectView
	TextView tv_quo_num, tv_cateName, tv_price, tv_date, tv_send_name, tv_send_addr, tv_page, tv_otherDesc, tv_specInfo,
			tv_provider, tv_provider_addr;
	@InjectView
	BannerGallery banner;
	@InjectView
	LinearLayout banner_circle;
	@InjectView
	ListView list;
	@InjectView
	TextView tv_buy_num;
	@InjectView
	ImageView iv_company;
	@InjectView
	LinearLayout ll_operate;
	@InjectView
	TextView tv_reviewState, tv_refusedState;
	@InjectView
	View view;
	@InjectView(click = "onClick")
	TextView tv_operate;
	@InjectView
	LinearLayout ll_ziliao;
	@InjectView(click = "onClick")
	RelativeLayout rl_peoduct;
	@InjectView(click = "onClick")
	TextView tv_chat_seller;
	@InjectView
	LinearLayout ll_chat_seller;

	/**
	 * Built from the quotation part of the reply; only its id is read back here, into supplyId.
	 */
	SupplyDetail supplyDetail;
	SupplyPicAdapter mSupplyPicAdapter;
	SupplyPicmAdapter mSupplyPicAdapter2;
	/**
	 * Stays null until the quotationDetail reply is parsed; onClick branches dereference it
	 * without a check.
	 */
	QuotationDetailBean mData;
	/**
	 * Ids come from the "data-pur" and "data-quo" intent extras and are sent unchanged in each
	 * request that uses them.
	 */
	String _PurchaseId, _QuotationId;
	ArrayList<String> supplyPicUrls;
	String purchaseNum = "";
	String purchaseId = "";
	String supplyId = "";
	/**
	 * Picks the chat target in onClick. It is set true when the logged-in user published the
	 * purchase, and set back to false when that user is also the quoting user.
	 */
	boolean isMySelf = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_PurchaseId = getIntent().getStringExtra("data-pur");
		_QuotationId = getIntent().getStringExtra("data-quo");
		loadDatas();
		// Runs before any reply arrives, so this section shows whatever the request returns.
		ll_ziliao.setVisibility(View.VISIBLE);
	}

	private void loadDatas() {
		OkHttpParam param = new OkHttpParam();
		param.add("quotationId", _QuotationId);
		param.add("purchaseId", _PurchaseId);
		// The reply comes back through onNetSuccess under the quotationDetail action id.
		_PostEntry("quotation/quotationDetail.do", param, Urls.ActionId.quotationDetail, true);
	}

	/**
	 * Builds the reject dialog: the negative button only dismisses, and the positive button needs
	 * a reason.
	 */
	protected void showDialog() {
		final Dialog dialog = new Dialog(this, R.style.Dialog_image);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_baojia);
		// The window attributes are read before show and written back after it, with nothing
		// changed in between.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		Button btn_one = (Button) dialog.findViewById(R.id.btn_neg);
		Button btn_two = (Button) dialog.findViewById(R.id.btn_pos);
		final ContainsEmojiEditText edt_liyou = (ContainsEmojiEditText) dialog
				.findViewById(R.id.edt_liyou);
		btn_one.setText("取消");
		btn_two.setText("确认");
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (!dialog.isShowing())
			dialog.show();
		dialog.getWindow().setAttributes(params);
		btn_one.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btn_two.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String refusedReason = edt_liyou.getText().toString().trim();
				// A reason of only spaces trims to empty, which shows a tip and leaves the dialog
				// open for another try.
				if (TextUtils.isEmpty(refusedReason)) {
					showTips("请输入拒绝理由", null);
				} else {
					refusedQuotation(refusedReason);
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * @param refusedReason
	 *            拒绝理由
	 */
	private void refusedQuotation(String refusedReason) {
		// Only the quotation id and reason are sent; the purchase id is not part of this request.
		OkHttpParam param = new OkHttpParam();
		param.add("quotationId", _QuotationId);
		param.add("refusedReason", refusedReason);
		_PostEntry("quotation/refusedQuotation.do", param, Urls.ActionId.refusedQuotation, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		// Action ids other than the two below get no handling here beyond the super call.
		switch (actionId) {
		case Urls.ActionId.quotationDetail:
			if (result.isSuccess()) {
				mData = FJson.getObject(result.getData().toString(),
						QuotationDetailBean.class);

				// Copies price unit, variety, id and offer number from the quotation data into a
				// fresh SupplyDetail.
				supplyDetail = new SupplyDetail();
				supplyDetail
						.setPriceUnit(mData.getQuotationData().getPriceUnit());
				supplyDetail.setPriceUnitId(mData.getQuotationData()
						.getPriceUnitId());
				supplyDetail.setCategoryId(mData.getQuotationData()
						.getVarietyId());
				supplyDetail.setCategoryName(mData.getQuotationData()
						.getVariety());
				supplyDetail.setSupply_ID(mData.getQuotationData().getQuoId());
				supplyDetail.setSupplyNum(mData.getQuotationData()
						.getOfferNumber());

				supplyId = supplyDetail.getSupply_ID();
				notifyViewData();
			} else
				showTips(result.getMsg(), null);
			break;
		case Urls.ActionId.refusedQuotation:
			if (result.isSuccess()) {
				// The screen closes only when the success tip's click listener runs.
				showTips("拒绝报价成功", new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
			} else
				showTips(result.getMsg(), null);
			break;
		}
	}

	private void notifyViewData() {
		if (mData != null) {
			PurchaseDetail purchaseData = mData.getPurchaseData();
			if (purchaseData != null) {
				LeeTools.setText(tv_cateName, purchaseData.getVariety());
				LeeTools.setText(tv_specInfo, purchaseData.getSpecInfo());
				// isMySelf can only become true when someone is logged in and their id equals the
				// purchase's publisher account.
				if (AppData.Init().isLogin()) {
					String uID = AppData.Init().getUserInfo().getAppuser_id();
					if (uID.equals(purchaseData.getPublishAccount())) {
						isMySelf = true;
					}
				}
			}
			QuotationDetail quotationData = mData.getQuotationData();
			purchaseId = mData.getPurchaseData().getPurchaseId();
			purchaseNum = quotationData.getPurchaseNum();
			if (quotationData != null) {
				LeeTools.setText(tv_quo_num, "报价编号: "
						+ quotationData.getOfferNumber());
				LeeTools.setText(tv_page, quotationData.getPackageUnit());
				// With offer "12" and price unit "元/斤" the label reads "￥12元/斤"; with an empty
				// offer it keeps the fixed negotiable-price text.
				String price = "价格面议";
				if (!TextUtils.isEmpty(quotationData.getOffer())) {
					price = "￥" + quotationData.getOffer()
							+ quotationData.getPriceUnit();
				}
				LeeTools.setText(tv_price, price);
				String dateStr = "";
				String start = quotationData.getSendStartTime();
				String end = quotationData.getSendEndTime();
				// Start only gives start, end only gives end, two different dates give "start ~
				// end", equal dates give start once, and both empty leave "".
				if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
					dateStr = start;
				} else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
					dateStr = end;
				} else if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
					if (!start.equals(end)) {
						dateStr = start + " ~ " + end;
					} else
						dateStr = start;
				}
				LeeTools.setText(tv_date, dateStr);
				LeeTools.setText(tv_send_name, quotationData.getPersonName());
				LeeTools.setText(tv_send_addr,
						quotationData.getAddressFullInfo());
				LeeTools.setText(tv_otherDesc,
						quotationData.getSupplyDescribe());
				LeeTools.setText(tv_buy_num, quotationData.getDeliquty()
						+ quotationData.getSupplyUnit());

				// Review status 1 shows the operate bar and hides the single chat button, 3 shows
				// the operate bar, and 2 only sets the label text. A refused status of 2 is
				// checked afterwards, so it overrides all of these: it shows the label, adds the
				// reason and hides the operate bar.
				int reviewStatus = quotationData.getReviewStatus();
				int refusedStatus = quotationData.getRefusedStatus();
				if (reviewStatus == 1) {
					ll_operate.setVisibility(View.VISIBLE);
					tv_chat_seller.setVisibility(View.GONE);
					tv_reviewState.setVisibility(View.GONE);
					LeeTools.setText(tv_reviewState, "未审核");
				} else if (reviewStatus == 2) {
					LeeTools.setText(tv_reviewState, "已关闭");
				} else if (reviewStatus == 3) {
					tv_reviewState.setVisibility(View.GONE);
					LeeTools.setText(tv_reviewState, "已通过");
					ll_operate.setVisibility(View.VISIBLE);
				}
				if (refusedStatus == 2) {
					tv_reviewState.setVisibility(View.VISIBLE);
					LeeTools.setText(tv_reviewState, "已关闭");
					LeeTools.setText(tv_refusedState, "原因:"
							+ quotationData.getRefusedReason());
					ll_operate.setVisibility(View.GONE);
				}

			}
			// rl_banner is hidden in both branches, so pictures appear through the list; the
			// banner is still given its adapter and click handler.
			supplyPicUrls = mData.getSupplyPicUrl();
			if (supplyPicUrls != null && supplyPicUrls.size() > 0) {

				rl_banner.setVisibility(View.GONE);
				mSupplyPicAdapter = new SupplyPicAdapter(this, supplyPicUrls);
				mSupplyPicAdapter2 = new SupplyPicmAdapter(this, supplyPicUrls);
				mSupplyPicAdapter2.setImageRate(mData.getWidAndHei());
				list.setAdapter(mSupplyPicAdapter2);

				// Must follow setAdapter, because the height is measured from the adapter's rows.
				setListViewHeightBasedOnChildren(list);
				banner.setAotuStart(false);
				banner.Start(mSupplyPicAdapter, banner_circle,
						R.drawable.ic_dot_focused, R.drawable.ic_dot_normal,
						3000);
				banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(SupplyOfferDetailActivity.this,
								BigImageActivity.class);
						// The clicked position and the full URL list go to BigImageActivity.
						i.putExtra("data-k", position);
						i.putExtra("data-list", supplyPicUrls);
						startActivity(i);
					}
				});
			} else
				rl_banner.setVisibility(View.GONE);
			QuotationUser userData = mData.getUserData();
			// All three badges are hidden first and then re-shown from the user flags, so a
			// refresh never keeps a stale badge.
			iv_realname.setVisibility(View.GONE);
			iv_credit.setVisibility(View.GONE);
			iv_company.setVisibility(View.GONE);
			if (userData != null) {
				// Hides the link to the profile page when the quoting user is the current user;
				// getUserInfo is called here without a login check.
				if (userData.getUserId().equals(
						AppData.Init().getUserInfo().getAppuser_id())) {
					ll_personal.setVisibility(View.GONE);
				} else {
					ll_personal.setVisibility(View.VISIBLE);
				}
				LeeTools.setText(tv_provider_addr, userData.getAddress());
				LeeTools.setText(tv_provider, userData.getRealName());
				XGlide.init(this).displayCircle(iv_icon, userData.getIcon(),
						R.drawable.face_default);
				// ISREALNAME 2 shows the real-name badge, 3 shows the company badge, and ISHONESTY
				// 2 adds the credit badge.
				if (userData.getISREALNAME() == 2)
					iv_realname.setVisibility(View.VISIBLE);
				else if (userData.getISREALNAME() == 3)
					iv_company.setVisibility(View.VISIBLE);
				if (userData.getISHONESTY() == 2)
					iv_credit.setVisibility(View.VISIBLE);
				if (AppData.Init().isLogin()) {
					String uID = AppData.Init().getUserInfo().getAppuser_id();
					if (uID.equals(userData.getUserId())) {
						isMySelf = false;
					}
				}
			}

			// The "SIGN" extra chooses the chat control: "nomal" shows the single button, and
			// "purchaseOffer" shows the chat bar. Any other value leaves the layout's visibility
			// as it is.
			if (getIntent().getStringExtra("SIGN").equals("nomal")) {
				tv_chat_seller.setVisibility(View.VISIBLE);
				ll_chat_seller.setVisibility(View.GONE);
			} else if (getIntent().getStringExtra("SIGN")
					.equals("purchaseOffer")) {
				tv_chat_seller.setVisibility(View.GONE);
				ll_chat_seller.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the list height to the sum of its rows so that it shows in full. For example, three
	 * rows of 200 px with a 2 px divider give 600 + 2 × 2 = 604. It is only called here when the
	 * list holds at least one picture.
	 */
	private void setListViewHeightBasedOnChildren(ListView list) {
		ListAdapter listAdapter = list.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, list);
			if (listItem != null) {
				// measure(0, 0) passes UNSPECIFIED specs for both sides, so each row reports its
				// natural size.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
		}

		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = totalHeight
				+ (list.getDividerHeight() * (listAdapter.getCount() - 1));
		list.setLayoutParams(params);
	}

	public void onClick(View v) {
		// Dispatches the clicks of the views annotated with click = "onClick".
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_call_service:
			AppData.Init().openKefu(this);
			break;
		case R.id.tv_operate:
			Intent i = new Intent(this, CaigouActivity.class);
			i.putExtra("quotationId", mData.getQuotationData().getQuoId());
			// Opens CaigouActivity for this quotation with a fixed status value of "3".
			i.putExtra("status", "3");
			startActivity(i);
			break;
		case R.id.tv_chat_seller:
			// When isMySelf is true the chat opens with the quoting user; otherwise it opens with
			// the purchase's publisher.
			if (isMySelf) {
				AppData.Init().openChat(this, mData.getUserData().getUserId(),
						mData.getUserData().getRealName());
			} else {
				AppData.Init().openChat(
						this,
						mData.getPurchaseData().getPublishAccount(),
						mData.getPurchaseData().getRealName());
			}
			break;
		case R.id.tv_call_seller:
			QuotationUser info = mData.getUserData();
			// Always chats with the quoting user, whatever isMySelf holds.
			AppData.Init().openChat(this, info.getUserId(), info.getRealName());
			break;
		case R.id.tv_reject_offer:
			showDialog();
			break;
		case R.id.rl_peoduct:
			Intent intent = new Intent(this, BuyerDetailActivity.class);
			// purchaseId is filled in notifyViewData, so it is still "" if the product row is
			// tapped before the reply arrives.
			intent.putExtra("data-key-purchaseId", purchaseId);
			startActivity(intent);
			break;
		case R.id.ll_personal:
			Intent i1 = new Intent(this, PersonalActivity.class);
			i1.putExtra("data-id", mData.getUserData().getUserId());
			startActivity(i1);
			break;
		}
	}

}
