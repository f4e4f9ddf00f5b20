/*
 * Loads one intention (wish) order from the server and shows its supply, order and logistics
 * details, with actions that depend on the audit status. onCreate sizes the thumbnail and initView
 * posts the wishDetail request for the wishlist ID from the "bean" extra. The wishDetail response
 * fills detailBean, mIsSupply and mAuditStatus, which onClick reads afterwards. With status "2",
 * the logistics checkboxes set logisType and price, and createOrderByWish sends them once the
 * agreement box is ticked. With status "3", tv_operate opens SupplySubmitActivity to resubmit.
 */
package com.bm.tiansxn.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.IntentionBean;
import com.bm.tiansxn.bean.WishDetailBean;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

/*
 * 意向单详情
 */
@InjectLayer(R.layout.ac_intention_detail)
public class IntentionDetailActivity extends BaseActivity {

	@InjectView
	ImageView iv_pic;
	@InjectView
	TextView tv_good_name, tv_good_price, tv_guige,tv_baojia_bianhao,tv_pake, tv_price, tv_buy_num, tv_send_name, tv_send_address, tv_qita_yaoqiu, tv_state, tv_good_unitname,tv_chechang;
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView(click = "onClick")
	TextView tv_operate, tv_deal,tv_lianxi,tv_lianxita;
	@InjectView(click = "onClick")
	LinearLayout ll_goods,ll_call_service;
	@InjectView(click = "onClick")
	CheckBox cb_tianshang_leilian,cb_feilenglian,cb_zizhu_wuliu,cb_xieyi;
	@InjectView
	LinearLayout ll_select_type;
	
	/**
	 * Intention passed in through the "bean" extra; only its wishlist ID is used, to fetch the
	 * full details.
	 */
	IntentionBean bean;
	/**
	 * Stays null until a wishDetail response succeeds with non-empty data; the tv_lianxi and
	 * ll_goods clicks check for null before reading it.
	 */
	WishDetailBean detailBean;
	
	private String mIsSupply="";
	/**
	 * The default "-1" matches none of "1", "2" or "3", so tv_operate does nothing until the
	 * details have arrived.
	 */
	private String mAuditStatus="-1";
	/**
	 * logisType is "1", "2" or "3" depending on which logistics checkbox was picked, and price
	 * holds the matching quote or "". Both are sent by createOrderByWish.
	 */
	String logisType="1";
	String price="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
		// Square thumbnail a quarter of the screen width less 30 px; for a 1080 px screen, (1080 -
		// 30) / 4 = 262 in integer division, so 262 x 262.
		params.width = (ScreenUtils.getScreenWidth(this) - 30) / 4;
		params.height = params.width;
		iv_pic.setLayoutParams(params);
		
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		// The extra must be present, since its wishlist ID is read straight away.
		bean=(IntentionBean) getIntent().getSerializableExtra("bean");
		wishDetail(bean.getWishlist_ID());
	}
	private void wishDetail(String wishlist_ID){
		OkHttpParam param = new OkHttpParam();
		param.add("userId",AppData.Init().getUserInfo().getAppuser_id());
		param.add("wishId", wishlist_ID);
		_PostEntry("wish/wishDetail.do", param, Urls.ActionId.wishDetail, true);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {

		super.onNetSuccess(actionId, result);

		// Each response is routed by the action id it was posted with.
		switch (actionId) {
		case Urls.ActionId.findDesc:
			if (result.isSuccess()) {
				// Null data is treated as an empty array, so no page is opened.
				List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData()
						.toString(), FindDescBean.class);
				// Only the first entry is used: its title becomes the page title and its content
				// is passed as "url", with type "1".
				if (beans.size() > 0) {
					Intent intent = new Intent(IntentionDetailActivity.this,
							WebViewActivity.class);
					intent.putExtra("title", beans.get(0).getSingle_page_title());
					intent.putExtra("type", "1");
					intent.putExtra("url", beans.get(0).getSingle_page_content());
					startActivity(intent);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.wishDetail:
			if (result.isSuccess()) {
				// Empty or "[]" data leaves the views unfilled and detailBean null, so clicks that
				// need it do nothing.
				if (TextUtils.isEmpty(result.getData().toString()) || "[]".equals(result.getData().toString())) {
				}else{
					detailBean = FJson.getObject(result.getData().toString(), WishDetailBean.class);
					mIsSupply=detailBean.getWishData().getIsSupply();
					mAuditStatus=detailBean.getWishData().getAuditStatus();
					
					// Pending review hides the logistics choice and the separate contact button;
					// tv_operate itself then opens the chat.
					if ("1".equals(mAuditStatus)) {//1为 待审核 
						ll_select_type.setVisibility(View.GONE);
						tv_lianxi.setVisibility(View.GONE);
						tv_operate.setText("联系他");
						tv_state.setText("审核中");
						tv_state.setTextColor(getResources().getColor(R.color.app_white));
						tv_state.setBackground(getResources().getDrawable(R.drawable.shape_left_round));
					}else if ("2".equals(mAuditStatus)) {//2为 审核通过
						//显示  商家处理订单按钮
						tv_lianxi.setVisibility(View.VISIBLE);
						// Approved: calling onClick with the cold-chain checkbox after detailBean
						// is set preselects logisType "1" and takes its price from the logistics
						// quote.
						tv_operate.setText("确认提交");
						tv_state.setText("审核通过");
						tv_state.setTextColor(getResources().getColor(R.color.app_white));
						tv_state.setBackground(getResources().getDrawable(R.drawable.shape_left_round));
						//设置运输方式
						onClick(cb_tianshang_leilian);
					}else if ("3".equals(mAuditStatus)) {//3为 未通过
						//显示 重新提交卖意向按钮
						tv_operate.setText("重新提交意向单");
						// Rejected: the logistics choice is hidden and tv_operate leads to
						// resubmission.
						ll_select_type.setVisibility(View.GONE);
						tv_state.setText("未通过");
						tv_state.setBackground(getResources().getDrawable(R.drawable.shape_left_round_gray));
					}
					
					//供求详情
					XGlide.init(this).display(iv_pic,detailBean.getSupplyData().getImgPath());
					tv_good_name.setText(detailBean.getSupplyData().getVariety());

					//原价格
					String showPrice = detailBean.getSupplyData().getShowPrice();
					
					if("价格面议".equals(showPrice)){
					}
					
					// The supply's display price is shown exactly as the server sends it.
					tv_good_price.setText(showPrice);
					tv_guige.setText(detailBean.getSupplyData().getSpecInfo());
					
					//意向单详情
					tv_baojia_bianhao.setText(detailBean.getWishData().getOfferNumber());
					tv_pake.setText(detailBean.getWishData().getPackageUnit());
					// Price and count are joined with their unit strings, e.g. "3.5" and "/kg"
					// give "￥3.5/kg".
					tv_price.setText("￥" + detailBean.getWishData().getProcurementPrice()+ detailBean.getWishData().getProcurementPriceUnit());
					tv_buy_num.setText(detailBean.getWishData().getProcurementCount()+ detailBean.getWishData().getProcurementCountUnit());
					
					
					tv_send_name.setText(detailBean.getWishData().getConsignee());
					tv_send_address.setText(detailBean.getWishData().getAddressFullInfo());
					tv_qita_yaoqiu.setText(detailBean.getWishData().getOtherRequirements());
					
					// Logistics data is optional; without it the car length and quote checkboxes
					// keep their layout text.
					if (detailBean.getLogisData()!=null) {
						tv_chechang.setText(detailBean.getLogisData().getCarLength());
						//价格
						cb_tianshang_leilian.setText("￥"+detailBean.getLogisData().getColdLink()+"元");
						cb_feilenglian.setText("￥"+detailBean.getLogisData().getNotColdLink()+"元");
					}
					
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.createOrderByWish:
			if (result.isSuccess()) {
				// After the order is created, the supplier's id and name go to the success page
				// with SIGN "intention", and this activity is closed through AppManager.
				Intent intent = new Intent(IntentionDetailActivity.this,ReleaseSuccessActivity.class);
				intent.putExtra("SIGN","intention");
				intent.putExtra("userId",detailBean.getWishData().getSupplyUserId());
				intent.putExtra("userName",detailBean.getWishData().getSupplyRealname());
				
			    startActivity(intent);
			    
			    AppManager.Manager().onFinish(this);
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		}
	}

	/**
	 * Called by the injected click listeners and also directly from onNetSuccess to preselect the
	 * logistics option.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_call_service:
			AppData.Init().openKefu(this);
			break;
		case R.id.cb_tianshang_leilian:
			logisType="1";
			price=(detailBean != null && detailBean.getLogisData() != null) ? detailBean.getLogisData().getColdLink() : "";
			
			// The three logistics checkboxes are made mutually exclusive by hand, with exactly one
			// ticked after each click.
			cb_tianshang_leilian.setChecked(true);
			cb_feilenglian.setChecked(false);
			cb_zizhu_wuliu.setChecked(false);
			break;
		case R.id.cb_feilenglian:
			logisType="2";
			price=(detailBean != null && detailBean.getLogisData() != null) ? detailBean.getLogisData().getNotColdLink() : "";
			
			cb_tianshang_leilian.setChecked(false);
			cb_feilenglian.setChecked(true);
			cb_zizhu_wuliu.setChecked(false);
			break;
		case R.id.cb_zizhu_wuliu:
			logisType="3";
			// Self-arranged logistics carries no platform price.
			price="";
			
			cb_tianshang_leilian.setChecked(false);
			cb_feilenglian.setChecked(false);
			cb_zizhu_wuliu.setChecked(true);
			break;
		case R.id.tv_deal:
			// Asks for the description page of stype "12"; its findDesc response opens
			// WebViewActivity.
			findDesc("12");
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_lianxi://联系 他
			if (detailBean == null) break;
			AppData.Init().openChat(IntentionDetailActivity.this, detailBean.getWishData().getSupplyUserId(), detailBean.getWishData().getSupplyRealname());
			break;
		case R.id.tv_operate:
			// tv_operate's action follows the audit status read from the last wishDetail response.
			if ("1".equals(mAuditStatus)) {//1为 待审核 
				//直接联系卖家
				AppData.Init().openChat(IntentionDetailActivity.this, detailBean.getWishData().getSupplyUserId(), detailBean.getWishData().getSupplyRealname());
				
			}else if ("2".equals(mAuditStatus)) {//2为 审核通过
				
				// The order is only created while the agreement checkbox cb_xieyi is ticked.
				if (cb_xieyi.isChecked()) {
					//确认提交
					createOrderByWish();
				}else{
					showTips("请先同意示例平台交易协议", null);
				}
				
			}else if ("3".equals(mAuditStatus)) {//3为 未通过
				//跳转到 提交卖意向单
				Intent intent=new Intent(IntentionDetailActivity.this, SupplySubmitActivity.class);
				
				// Rebuilds a SupplyDetail from the supply and wish data so SupplySubmitActivity
				// can prefill the resubmission; this page then finishes, so Back does not return
				// to it.
				SupplyDetail sd=new SupplyDetail();
				sd.setPriceUnit(detailBean.getSupplyData().getSupplyPriceUnit());
				sd.setPriceUnitId(detailBean.getSupplyData().getSupplyPriceUnitId());
				
				sd.setCategoryId(detailBean.getSupplyData().getVarietyId());
				sd.setCategoryName(detailBean.getSupplyData().getVariety());
				sd.setSupply_ID(detailBean.getSupplyData().getSupplyId());
				
				sd.setSupplyNum(detailBean.getWishData().getSupplyNum());
				
				intent.putExtra("data-key",sd);
				intent.putExtra("isSupply",mIsSupply);
				
				startActivity(intent);
				
				finish();
			}
			break;
		case R.id.ll_goods:
			if (detailBean == null) break;
			Intent intent=new Intent(IntentionDetailActivity.this, SupplyDetailsActivity.class);
			// The supply id travels under "data-key" to the supply detail page.
			intent.putExtra("data-key",detailBean.getSupplyData().getSupplyId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void findDesc(String stype) {
		OkHttpParam param = new OkHttpParam();
		param.add("stype", stype);
		_PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
	}
	//创建订单
	private void createOrderByWish(){
		OkHttpParam param = new OkHttpParam();
		// The offer number identifies the wish on the server; logisType and price come from the
		// last logistics checkbox click.
		param.add("offerNumber",detailBean.getWishData().getOfferNumber());
		param.add("logisType",logisType);
		param.add("price",price);
		// Without logistics data (no platform quote) the car length goes empty, as price does.
		param.add("carLength",detailBean.getLogisData() != null ? detailBean.getLogisData().getCarLength() : "");
		param.add("isSupply",mIsSupply);
		
		_PostEntry("order/createOrderByWish.do", param, Urls.ActionId.createOrderByWish, true);
	}
}
