/*
 * Binds each order in a list to an order row. It fills the seller, goods, price, logistics and
 * cost fields, then uses the order state code to choose which status text, buttons and panels are
 * shown. Convert runs once per row and builds new listener objects that capture that row's order
 * values. Those listeners forward taps to callbacks the host registers through the setters. Two
 * check boxes act as a pay-mode choice: the adapter-wide payMode field, the row's DataList and the
 * row's confirm listener are all updated when it changes. The pay-mode and pay-help callbacks are
 * called without a null check, so they must be registered before those controls are tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.DataList;
import com.bm.tiansxn.utils.PreciseCompute;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class PurchaseOrderAdapter extends AdapterBase<DataList>{
	
	Activity mContext;
	/**
	 * Screen width in pixels, read once in the constructor and used only to size each row's image.
	 */
	int width;
	/**
	 * The same list handed to the base class. Convert reads it by position, and CbOnCheckListener
	 * writes the chosen pay mode back into it.
	 */
	private List<DataList> mData;
	private OnClickCancleListener mOnClickCancleListener;
	OnClickConfirmListener mOnClickConfirmListener;
	private OnClickPayModeListener mOnClickPayModeListener;
	private OnClickPayHelpListener mOnClickPayHelpListener;
	/**
	 * Shared by all rows. Each Convert overwrites it with the bound order's mode, and check-box
	 * changes overwrite it again, so it holds the value of whichever row was last bound or
	 * toggled.
	 */
	String payMode="0";
	/**
	 * Operation code sent to mListener when the body of a row is tapped.
	 */
	public static final int OPERATE_CLICK = 0x81;

	/**
	 * 构造
	 */
	public PurchaseOrderAdapter(Activity context, List<DataList> datas ) {
		super(context, datas, R.layout.item_order);
		this.mContext = context;
		width = ScreenUtils.getScreenWidth(mContext);
		mData=datas;

	}

	@Override
	public void Convert(final int position, View vh) {
		// Position indexes mData directly, so it must lie within the list's bounds.
		final DataList entities = mData.get(position);

		payMode = entities.getPayMode();
		// The logistics type must be non-null because toString is called on it. Trimming lets
		// codes padded with spaces still match the comparisons below.
		String LogisticsType=entities.getLogisticsType().toString().trim();
		String orderState = entities.getOrderState();
		String userId = entities.getSellerId();
		String logisticsCost=entities.getLogisticsCost();
		// Must be non-null, since equals is called on it when the total is chosen.
		String isChangedUnitPrice=entities.getIsChanged();
		String changedUnitPrice=entities.getChangedUnitPrice();

		ImageView iv_header = Get(vh, R.id.iv_img);
		// The image is a square a quarter of the screen width after a 30dp margin. For example, a
		// 1080px screen at density 3 gives paddw 90 and a side of (1080 - 90) / 4 = 247 after
		// integer division.
		int paddw = ScreenUtils.dip2px(mContext, 30);

		LinearLayout.LayoutParams hp = (LinearLayout.LayoutParams) iv_header.getLayoutParams();
		hp.width = (width - paddw) / 4;
		hp.height = hp.width;
		iv_header.setLayoutParams(hp);

		XGlide.init(mContext).display(iv_header, entities.getSupplyPic());
		/*供应信息的发布人名字*/
		TextView tv_comment = Get(vh, R.id.tv_comment);
		String sellName = entities.getRealName();
		tv_comment.setText(sellName);

		/*实名认证*/
		ImageView image_realname = Get(vh, R.id.image_realname);
		ImageView image_honesty = Get(vh, R.id.image_honesty);
		String saleUserIsrealname = entities.getSaleUserIsrealname();
		// "1" hides the badge, "2" shows the personal badge and "3" shows the company badge. Any
		// other value also hides the badge.
		if ("1".equals(saleUserIsrealname)) {
			image_realname.setVisibility(View.GONE);
		} else if ("2".equals(saleUserIsrealname)) {
			image_realname.setVisibility(View.VISIBLE);
			image_realname.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_realname));
		} else if ("3".equals(saleUserIsrealname)) {
			image_realname.setVisibility(View.VISIBLE);
			image_realname.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_company));
		} else {
			image_realname.setVisibility(View.GONE);
		}

		/*供应的商品名字*/
		TextView tv_goods_name = Get(vh, R.id.tv_goods_name);
		String orderName = entities.getCategoryName();
		tv_goods_name.setText(orderName);
		/*倒计时*/
		TextView tv_time = Get(vh, R.id.tv_time);
		/*单价*/
		TextView tv_price_number = Get(vh, R.id.tv_price_number);
		// Several texts set here are replaced further down: the unit price and total by the
		// changed-price block, the goods cost by the formatted subtotal, logistics by the zero
		// check, and labour by the empty check.
		tv_price_number.setText("￥" + entities.getUnitPrice());
		/*计价单位 斤 元*/
		TextView tv_price_unit = Get(vh, R.id.tv_price_unit);
		tv_price_unit.setText(entities.getPriceUnit());
		/*货款*/
		TextView tv_huokuan = Get(vh, R.id.tv_huokuan);
		tv_huokuan.setText("￥" + entities.getSubtotal());
		/*物流费用*/
		TextView tv_wuliu = Get(vh, R.id.tv_wuliu);
		tv_wuliu.setText("￥" + entities.getLogisticsCost());
		/*人工费*/
		TextView tv_rengong = Get(vh, R.id.tv_rengong);
		tv_rengong.setText("￥" + entities.getLabourCosts());
		tv_rengong.setTextColor(mContext.getResources().getColor(R.color.green));
		TextView tv_huokuannew=Get(vh, R.id.tv_huokuannew);
		/*描述*/
		TextView tv_spec_info = Get(vh, R.id.tv_spec_info);

		tv_spec_info.setText(entities.getSpec());
		/*详细地址*/
		TextView tv_address = Get(vh, R.id.tv_address);
		tv_address.setText(entities.getDeliveryAddress());
		/*田上物流*/
		TextView tv_tswl_price = Get(vh, R.id.tv_tswl_price);
		/*数量 斤*/
		TextView tv_goods_count = Get(vh, R.id.tv_goods_count);
		tv_goods_count.setText("共" + entities.getOrderQty() + entities.getQtyUnit());
		/*总价*/
		TextView tv_total_price = Get(vh, R.id.tv_total_price);
		tv_total_price.setText("￥" + entities.getGrandTotal());

		/*单价*/
		TextView price = Get(vh, R.id.tv_price_number);
		/*物流*/
		TextView tv_tswl = Get(vh, R.id.tv_tswl);
		/*修改价格*/
		TextView tv_change = Get(vh, R.id.chang_price);
		/*附加物流,付款信息*/
		TextView tv_fu = Get(vh, R.id.tv_fu);
		/*附加物流,付款信息*/
		TextView tv_fuway = Get(vh, R.id.tv_fuway);
		/*附加物流,付款信息*/
		RelativeLayout ll_huo = Get(vh, R.id.ll_huo);
		RelativeLayout re_fei2 = Get(vh, R.id.re_fei2);
		RelativeLayout re_fukuan = Get(vh, R.id.re_fukuan);
		//修改价格
		TextView chang_price = Get(vh, R.id.chang_price);

		CheckBox cb_one = Get(vh, R.id.cb_one);
		CheckBox cb_two = Get(vh, R.id.cb_two);
		ImageView iv_one = Get(vh, R.id.iv_one);
		ImageView iv_two = Get(vh, R.id.iv_two);

		final String orderId = entities.getOrderId();
		final String orderNumber = entities.getOrderNo();
		final String totalPrice = entities.getSubtotal();

		final String sellerEvaCnt = entities.getSellUserEvalCnt();
		final String buyerEvaCnt = entities.getBuyUserEvalCnt();
		// Chosen below from the changed flag. It is passed to the confirm callback as the total
		// price.
		String finalTotalPrice="";


		// The recycled row's listeners are removed first, so these setChecked calls do not report
		// a change.
		cb_one.setOnCheckedChangeListener(null);
		cb_two.setOnCheckedChangeListener(null);
		// payMode must be non-null. "1" checks the first box and "2" the second; any other value
		// leaves both unchecked.
		cb_one.setChecked(payMode.equals("1"));
		cb_two.setChecked(payMode.equals("2"));
		// Each help icon reports its type, 1 or 2, together with the payment panel as the view to
		// anchor help to.
		iv_one.setOnClickListener(new IvHelpOnClickListener(1,re_fukuan));
		iv_two.setOnClickListener(new IvHelpOnClickListener(2,re_fukuan));
		// One listener is shared by both boxes. It holds the order id and the position so it can
		// report the change and store it back into mData.
		CbOnCheckListener cbListener = new CbOnCheckListener(cb_one,cb_two,orderId,position);
		cb_one.setOnCheckedChangeListener(cbListener);
		cb_two.setOnCheckedChangeListener(cbListener);

		// When the flag is "1", the grand total is used; otherwise the final grand total is used.
		// The displayed total below follows the same rule, so the callback receives the figure
		// shown.
		if(isChangedUnitPrice.equals("1")){
			finalTotalPrice=entities.getGrandTotal();
		}else{
			finalTotalPrice=entities.getFinalGrandTotal();
		}

		//判断物流
		if ("50".equals(LogisticsType)) {
			tv_tswl_price.setVisibility(View.GONE);
			tv_tswl.setText("自助物流");
			tv_total_price.setText("￥" + entities.getGrandTotal());
		} else if ("10".equals(LogisticsType)) {
			tv_tswl_price.setVisibility(View.VISIBLE);
			tv_tswl.setText("田上物流(冷链)");
			tv_total_price.setText("￥" + finalTotalPrice);
		} else if ("40".equals(LogisticsType)) {
			tv_tswl_price.setVisibility(View.VISIBLE);
			tv_tswl.setText("田上物流(非冷链)");
			tv_total_price.setText("￥" + finalTotalPrice);
		}

		Button bt_xiugai = Get(vh, R.id.bt_xiugai);
		Button tv_cancle = Get(vh, R.id.tv_cancle);

		// Captures the state, id and number at bind time, so the host can tell from the state
		// which action the button stands for.
		tv_cancle.setOnClickListener(new mCancleListener(orderState, orderId, orderNumber));

		LinearLayout ll_item_click = Get(vh, R.id.ll_item_click);
		/*跳转到详情*/
		ll_item_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the row body do nothing until a listener is set.
				if (mListener != null) {
					mListener.onLazyAdpListener(OPERATE_CLICK, position, getItem(position));
				}
			}
		});

		Button tv_confirm = Get(vh, R.id.tv_confirm);

		 // A fresh listener is built on every bind. The confirmListener field therefore ends up
		 // holding the listener of the most recently bound row, not of any particular row.
		 confirmListener= new mConfirmListener(orderState, LogisticsType, orderId,
				entities.getSaleUserName(), userId, orderNumber, finalTotalPrice, orderName, sellerEvaCnt, buyerEvaCnt,payMode);

		tv_confirm.setOnClickListener(confirmListener);
		// Gives the check listener this row's own confirm listener. This must happen before the
		// user can toggle a box, because the check listener dereferences it.
		cbListener.rowConfirmListener = confirmListener;

		/*TextView 订单状态 */
		TextView tv_no_confirm = Get(vh, R.id.tv_no_confirm);

		tv_no_confirm.setTextColor(mContext.getResources().getColor(R.color.green));
		tv_huokuan.setText("￥"+PreciseCompute.formatValue(entities.getSubtotal()));
		// The second goods-cost field shows the final subtotal next to the original one.
		tv_huokuannew.setText("￥"+PreciseCompute.formatValue(entities.getFinalSubtotal()));

		// Same flag as isChangedUnitPrice. "1" shows the unit price and grand total; any other
		// value shows the changed unit price and final grand total.
		if(entities.getIsChanged().equals("1")){
			tv_price_number.setText("￥"+PreciseCompute.formatValue(entities.getUnitPrice()));
			tv_total_price.setText("￥"+PreciseCompute.formatValue(entities.getGrandTotal()));
		}else{
			tv_price_number.setText("￥"+PreciseCompute.formatValue(entities.getChangedUnitPrice()));
			tv_total_price.setText("￥"+PreciseCompute.formatValue(entities.getFinalGrandTotal()));
		}

		

		// A null, empty or literal "0" cost shows ￥0.00. Other values, including "0.0", go through
		// formatValue.
		if (logisticsCost==null||"".equals(logisticsCost)||"0".equals(logisticsCost)){
			tv_wuliu.setText("￥0.00");
		}else{
			tv_wuliu.setText("￥"+PreciseCompute.formatValue(logisticsCost));

		}


		/*人工费判断
		* */
		if (TextUtils.isEmpty(entities.getLabourCosts())) {
			tv_rengong.setText("尚未添加");
			tv_rengong.setTextColor(Color.RED);
		} else {
			tv_rengong.setTextColor(mContext.getResources().getColor(R.color.green));
			tv_rengong.setText(PreciseCompute.formatValue(entities.getLabourCosts()));

		}

		/*根据文字长度改变字体大小*/
		if (tv_wuliu.getText().toString().length() > 10) {
			tv_wuliu.setTextSize(10);
		} else if (tv_wuliu.getText().toString().length() > 8) {
			tv_wuliu.setTextSize(13);
		} else if (tv_wuliu.getText().toString().length() > 6) {
			tv_wuliu.setTextSize(15);
		}

		if (tv_rengong.getText().toString().length() > 10) {
			tv_rengong.setTextSize(10);
		} else if (tv_rengong.getText().toString().length() > 8) {
			tv_rengong.setTextSize(13);
		} else if (tv_rengong.getText().toString().length() > 6) {
			tv_rengong.setTextSize(15);
		}

		if (tv_huokuan.getText().toString().length() > 10) {
			tv_huokuan.setTextSize(10);
		} else if (tv_huokuan.getText().toString().length() > 8) {
			tv_huokuan.setTextSize(13);
		} else if (tv_huokuan.getText().toString().length() > 6) {
			tv_huokuan.setTextSize(15);
		}

		if (tv_huokuannew.getText().toString().length() > 10) {
			tv_huokuannew.setTextSize(10);
		} else if (tv_huokuannew.getText().toString().length() > 8) {
			tv_huokuannew.setTextSize(13);
		} else if (tv_huokuannew.getText().toString().length() > 6) {
			tv_huokuannew.setTextSize(15);
		}

		/**
		 * 各个状态显示
		 */
		if ("10".equals(orderState)) { //待确认
			tv_fu.setVisibility(View.GONE);
			tv_fuway.setVisibility(View.GONE);
			re_fukuan.setVisibility(View.GONE);
			ll_huo.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			tv_no_confirm.setText("待确认");
			//时间
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(entities.getTimeOut());
			tv_confirm.setVisibility(View.VISIBLE);
			tv_confirm.setClickable(false);
			tv_confirm.setText("订单待确认");
			tv_confirm.setTextColor(Color.GRAY);
			tv_confirm.setEnabled(false);
			tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_cancle.setVisibility(View.GONE);
		} else if ("20".equals(orderState) || "30".equals(orderState) || "90".equals(orderState)) {
			tv_time.setVisibility(View.VISIBLE);
			re_fukuan.setVisibility(View.GONE);
			ll_huo.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			tv_fu.setVisibility(View.GONE);
			tv_fuway.setVisibility(View.GONE);
			tv_no_confirm.setText("已取消");
			tv_no_confirm.setTextColor(Color.RED);
			tv_time.setText("(" + entities.getCancelledReason() + ")");
			tv_confirm.setVisibility(View.VISIBLE);
			tv_cancle.setVisibility(View.VISIBLE);
			tv_cancle.setText("删除订单");
			tv_confirm.setText("修改订单");
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(Color.WHITE);
			tv_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_bt));
			tv_cancle.setTextColor(Color.GRAY);
			tv_cancle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_cancle_bt));
		} else if ("40".equals(orderState)) { //待付款
			tv_no_confirm.setText("待付款");
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(entities.getTimeOut());
			tv_confirm.setVisibility(View.VISIBLE);
			tv_cancle.setVisibility(View.VISIBLE);
			tv_cancle.setText("取消订单");
			tv_confirm.setText("支付订单");
			tv_fu.setVisibility(View.GONE);
			tv_fuway.setVisibility(View.GONE);
			ll_huo.setVisibility(View.GONE);
			re_fukuan.setVisibility(View.VISIBLE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(Color.WHITE);
			tv_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_bt));
			tv_cancle.setTextColor(Color.GRAY);
			tv_cancle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_cancle_bt));
		} else if ("41".equals(orderState)) { //线下支付待核实
			tv_no_confirm.setText("待核实");
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(entities.getTimeOut());
			tv_fu.setVisibility(View.GONE);
			tv_fuway.setVisibility(View.GONE);
			re_fukuan.setVisibility(View.GONE);
			ll_huo.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			tv_cancle.setVisibility(View.GONE);
			tv_confirm.setVisibility(View.VISIBLE);
			tv_confirm.setText("线下付款待核实");
			tv_confirm.setTextColor(Color.GRAY);
			tv_confirm.setEnabled(false);
			tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if ("50".equals(orderState)) {
			tv_fu.setVisibility(View.VISIBLE);
			tv_fuway.setVisibility(View.VISIBLE);
			ll_huo.setVisibility(View.GONE);
			re_fukuan.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			if (entities.getPayMode().equals("1")) {
				tv_fuway.setText("阶段性付款");
			} else {
				tv_fuway.setText("面对面付款");
			}
			tv_no_confirm.setText("待发货");
			tv_time.setVisibility(View.GONE);
			tv_cancle.setVisibility(View.GONE);
			tv_confirm.setVisibility(View.VISIBLE);
			tv_confirm.setText("等待卖家发货");
			tv_confirm.setTextColor(Color.GRAY);
			tv_confirm.setEnabled(false);
			tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if ("51".equals(orderState)) {
			tv_fu.setVisibility(View.VISIBLE);
			tv_fuway.setVisibility(View.VISIBLE);
			if (entities.getPayMode().equals("1")) {
				tv_fuway.setText("阶段性付款");
			} else {
				tv_fuway.setText("面对面付款");
			}
			re_fukuan.setVisibility(View.GONE);
			ll_huo.setVisibility(View.VISIBLE);
			chang_price.setVisibility(View.VISIBLE);
			bt_xiugai.setVisibility(View.GONE);
			tv_no_confirm.setText("待发货");
			tv_time.setVisibility(View.GONE);
			tv_cancle.setVisibility(View.GONE);
			tv_confirm.setVisibility(View.VISIBLE);
			tv_confirm.setText("确认价格");
			tv_confirm.setTextColor(Color.WHITE);
			tv_confirm.setEnabled(true);
			tv_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_bt));
		} else if ("60".equals(orderState)) {
			tv_no_confirm.setText("待收货");
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(entities.getTimeOut());
			tv_cancle.setVisibility(View.VISIBLE);
			tv_confirm.setVisibility(View.VISIBLE);
			tv_change.setVisibility(View.GONE);
			re_fukuan.setVisibility(View.GONE);
			ll_huo.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			tv_fu.setVisibility(View.VISIBLE);
			tv_fuway.setVisibility(View.VISIBLE);
			if (entities.getPayMode().equals("1")) {
				tv_fuway.setText("阶段性付款");
			} else {
				tv_fuway.setText("面对面付款");
			}
			/*
			物流类型
			 */
			if ("1".equals(LogisticsType)) {
				tv_cancle.setText("查看物流");
				tv_cancle.setBackgroundColor(Color.parseColor("#E3E3E3"));
				tv_confirm.setText("确认收货");
			} else {
				tv_cancle.setVisibility(View.GONE);
				tv_confirm.setText("确认收货");
			}
			tv_confirm.setEnabled(true);
			tv_confirm.setTextColor(Color.WHITE);
			tv_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_bt));
		} else if ("70".equals(orderState)) {
			tv_no_confirm.setText("待评价");
			tv_confirm.setText("进行评价");
			tv_fu.setVisibility(View.VISIBLE);
			tv_fuway.setVisibility(View.VISIBLE);
			ll_huo.setVisibility(View.GONE);
			re_fukuan.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			if (entities.getPayMode().equals("1")) {
				tv_fuway.setText("阶段性付款");
			} else {
				tv_fuway.setText("面对面付款");
			}
			tv_confirm.setVisibility(View.VISIBLE);
			tv_time.setVisibility(View.GONE);
			tv_cancle.setVisibility(View.GONE);
			tv_confirm.setTextColor(Color.WHITE);
			tv_confirm.setEnabled(true);
			tv_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_bt));

		} else if ("80".equals(orderState)) {
			tv_no_confirm.setText("交易完成");
			tv_confirm.setText("删除订单");
			ll_huo.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			tv_fu.setVisibility(View.VISIBLE);
			tv_fuway.setVisibility(View.VISIBLE);
			re_fukuan.setVisibility(View.GONE);
			chang_price.setVisibility(View.GONE);
			bt_xiugai.setVisibility(View.GONE);
			if (entities.getPayMode().equals("1")) {
				tv_fuway.setText("阶段性付款");
			} else {
				tv_fuway.setText("面对面付款");
			}
			tv_confirm.setVisibility(View.VISIBLE);
			tv_cancle.setVisibility(View.GONE);
			tv_time.setVisibility(View.GONE);
			tv_confirm.setTextColor(Color.WHITE);
			tv_confirm.setEnabled(true);
			tv_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_bt));
		}

	}








	/**
	 * Holds a snapshot of the row's values from bind time and passes them all to the host's
	 * confirm callback. Only the pay mode can change afterwards.
	 */
	public class mConfirmListener implements View.OnClickListener {
		String mOrderSatus;
		String mFreightType;
		String mOrderId;
		String mUserId;
		String mRealName;
		String mOrderNumber;
		String mGoodsName;
		String mTotalPrice;
		String mSellerEvaCnt;
		String mBuyerEvaCnt;
		String mPayMode;


		public mConfirmListener(String orderSatus, String freightType, String orderId, String realName, String userId, String orderNumber, String totalPrice, String goodsName, String sellerEvaCnt, String buyerEvaCnt,String payMode) {
			this.mOrderSatus = orderSatus;
			this.mFreightType = freightType;
			this.mOrderId = orderId;
			this.mRealName = realName;
			this.mUserId = userId;
			this.mOrderNumber = orderNumber;
			this.mTotalPrice = totalPrice;
			this.mGoodsName = goodsName;
			this.mSellerEvaCnt = sellerEvaCnt;
			this.mBuyerEvaCnt = buyerEvaCnt;
			this.mPayMode = payMode;

		}
		/**
		 * Called by CbOnCheckListener so that a pay mode chosen after binding reaches the confirm
		 * callback.
		 */
		public void setPayModeValue(String mode) {
			this.mPayMode=mode;

		}

		@Override
		public void onClick(View view) {
			// If no confirm callback is set, the tap does nothing.
			if (mOnClickConfirmListener != null) {
				mOnClickConfirmListener.onConfirmClicked(mOrderSatus, mFreightType, mOrderId, mRealName, mUserId, mOrderNumber, mTotalPrice, mGoodsName, mSellerEvaCnt, mBuyerEvaCnt,mPayMode);
			}
		}
	}
	/**
	 * Reassigned on every Convert. It holds the listener built for the last row bound.
	 */
	private mConfirmListener confirmListener;
/*
监听取消订单
 */
	public class mCancleListener implements View.OnClickListener {
		String mOrderId;
		String mOrderSatus;
		String mOrderNumber;

		public mCancleListener(String orderSatus, String orderId, String orderNumber) {
			this.mOrderId = orderId;
			this.mOrderSatus = orderSatus;
			this.mOrderNumber = orderNumber;
		}

		@Override
		public void onClick(View view) {

			// If no cancel callback is set, the tap does nothing.
			if (mOnClickCancleListener != null) {
				mOnClickCancleListener.onCancleClicked(mOrderSatus, mOrderId, mOrderNumber);
			}

		}
	}


	
	public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
		this.mOnClickCancleListener=onClickCancleListener;
	}
	/**
	 * Receives the state along with the id and number, so one callback can handle cancel, delete
	 * and view-logistics taps.
	 */
	public interface OnClickCancleListener {
		void onCancleClicked(String orderSatus, String orderId, String orderNumber);
	}
	
	public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
		this.mOnClickConfirmListener=onClickConfirmListener;
	}
	
	/**
	 * realname receives the seller's user name and userId the seller id from the row's order.
	 */
	public interface OnClickConfirmListener {
		void onConfirmClicked(String orderSatus, String freightType, String orderId, String realname, String userId,
				String orderNumber, String totalPrice, String goodsName, String sellerEvaCnt, String buyerEvaCnt,String payMode);
	}
	public interface OnClickPayModeListener{
		void onChangePayMode(String orderId, String payMode);
	}
	public void setOnClickPayModeListener(OnClickPayModeListener onClickPayModeListener) {
		this.mOnClickPayModeListener=onClickPayModeListener;
	}

	public void setmOnClickPayHelpListener(OnClickPayHelpListener onClickPayHelpListener) {
		this.mOnClickPayHelpListener=onClickPayHelpListener;
	}
	public interface OnClickPayHelpListener{
		void onClickPayHelp(int type,View view);
	}
	/**
	 * Keeps the two boxes exclusive. After a user toggle, exactly one of them is checked.
	 */
	public class CbOnCheckListener implements CompoundButton.OnCheckedChangeListener {
		CheckBox cb1;
		CheckBox cb2;
		String orderIdValue;
		int pos;
		mConfirmListener rowConfirmListener;

		 CbOnCheckListener(CheckBox cb1, CheckBox cb2, String orderIdValue, int position) {
			this.cb1=cb1;
			this.cb2 = cb2;
			this.orderIdValue=orderIdValue;
			this.pos=position;
		}

		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// Trace, with the second box checked when the user checks the first: payMode becomes
			// "1" and the row's confirm listener and host are told. Unchecking cb2 re-enters with
			// cb_two unchecked, which sets payMode to "1" and re-checks cb1, a no-op since it is
			// already checked. If the user instead unchecks a box directly, the other box is
			// checked, and that nested call reports the other mode.
			switch (compoundButton.getId()){
				case R.id.cb_one:
					if (compoundButton.isChecked()){
						payMode = "1";
						// rowConfirmListener is the confirm listener of the row this box belongs
						// to. The user-chosen mode reaches the confirm callback through it.
						rowConfirmListener.setPayModeValue(payMode);
						mOnClickPayModeListener.onChangePayMode(orderIdValue,payMode);
						cb2.setChecked(false);
					}else {
						cb2.setChecked(true);
						payMode = "2";
					}
					break;
				case R.id.cb_two:

					if (compoundButton.isChecked()){
						payMode = "2";
						rowConfirmListener.setPayModeValue(payMode);
						mOnClickPayModeListener.onChangePayMode(orderIdValue,payMode);
						cb1.setChecked(false);
					}else {
						cb1.setChecked(true);
						payMode = "1";
					}
					break;
				default:
					break;
			}
			// Storing the mode in the row's order lets the next Convert of this position restore
			// the boxes from it.
			mData.get(pos).setPayMode(payMode);
		}
	}
	/**
	 * Forwards the icon's type and the payment panel to the pay-help callback, which must be set
	 * before an icon is tapped.
	 */
	public class IvHelpOnClickListener implements View.OnClickListener {
		int type;
		View target;

		public IvHelpOnClickListener( int i,View target) {
			this.type= i;
			this.target=target;
		}

		@Override
		public void onClick(View view) {
			mOnClickPayHelpListener.onClickPayHelp(type,target);

		}
	}



}
