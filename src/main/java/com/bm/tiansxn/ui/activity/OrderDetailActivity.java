/*
 * Shows one order to either its seller or its buyer and lets that user move it on to the next
 * state. onResume reads the order id, the viewer's role ("1" seller, "2" buyer) and a freight
 * number from the intent, then posts order/orderDetail.do. onNetSuccess routes each response by
 * its action id. A parsed detail goes through initData, which copies values into fields, fills the
 * views and calls initButtonView to set the two bottom buttons for the role and state code. Taps
 * reach clickConfirmButton or clickCancelButton through onClick unless initButtonView installed
 * its own listener, and successful cancel or state-change replies reload the detail, so the screen
 * follows the server state.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.bm.tiansxn.bean.OrderDetailBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.PreciseCompute;

/**
 * 类描述：订单详情
 */
@InjectLayer(R.layout.ac_order_detail)
public class OrderDetailActivity extends BaseActivity {
    // 左箭头
    @InjectView(click = "onClick")
    ImageView iv_back;
    // 订单状态
    @InjectView
    TextView tv_order_state;
    //修改订单
    @InjectView(click = "onClick")
    TextView tv_xiugai;

    /**
     * Filled from getSpec in initData.
     */
    @InjectView
    TextView tv_spec_info;
    //冷链
    @InjectView
    TextView tv_lenglian;
    /**
     * Shown for state 51 in both roles and hidden for a buyer in states 70 and 80; in other states
     * it keeps whatever visibility it already had.
     */
    @InjectView
    RelativeLayout ll_huo;
    //物流方式：
    @InjectView
    TextView tv_weight;
    //车长、载重
    @InjectView
    TextView tv_pake;
    //车辆数
    @InjectView
    TextView tv_cheNum;
    //支付方式
    @InjectView
    TextView tv_fu;
    /**
     * Pay-mode label, paired with tv_fu. Hidden for a seller in states 10, 40 and 41. Shown in 50,
     * 51 and 60, and for a buyer also in 70 and 80. A pay mode of "1" is shown as staged payment
     * and any other value as face-to-face payment.
     */
    @InjectView
    TextView tv_fuway;
    /**
     * Made visible only for a buyer in state 40 and hidden again in state 41.
     */
    @InjectView
    RelativeLayout re_fukuan;
    /**
     * Caption in front of tv_close_order_time. initData sets it to the close caption in the
     * waiting states and to the receipt-time caption in state 60, and it hides both views in the
     * closed and finished states.
     */
    @InjectView
    TextView guan;
    @InjectView
    TextView shouhuo;
    @InjectView
    TextView chang_price;

    // 收货地址
    @InjectView
    TextView tv_address;
    // 货物名称
    @InjectView
    TextView tv_good_name;
    // 商家
    @InjectView
    TextView tv_merchant;
    // 发送商家
    @InjectView
    TextView tv_send_merchant;
    // 价格
    @InjectView
    TextView tv_price;
    // 数量
    @InjectView
    TextView tv_price_number;
    // 单位
    @InjectView
    TextView tv_price_unit;
    // 总价
    @InjectView
    TextView tv_total_price;
    // 订单编号
    @InjectView
    TextView tv_order_num;
    // 订单时间
    @InjectView
    TextView tv_order_time;
    // 订单关闭时间
    @InjectView
    TextView tv_close_order_time;
    // 取消订单
    @InjectView(click = "onClick")
    TextView tv_cancel;
    // 确认订单
    @InjectView(click = "onClick")
    TextView tv_confirm;
    // 聊天
    @InjectView(click = "onClick")
    TextView tv_call;
    // 客服
    @InjectView(click = "onClick")
    TextView tv_call_service;
    @InjectView
    TextView tv_busness;
    @InjectView
    TextView tv_send_busness;
    // 物流公司名称
    @InjectView
    TextView tv_logistics_name;
    // 物流价格
    @InjectView
    TextView tv_logistics_price;
    // 留言
    @InjectView
    TextView tv_other_desc;
    // 买家联系电话
    @InjectView
    TextView tv_tel;
    // 发货地址
    @InjectView
    TextView tv_send_address;
    // 发货人
    @InjectView
    TextView tv_send_addr;
    // 发货电话
    @InjectView
    TextView tv_send_tel;
    //总价
    @InjectView
    TextView tv_all_price;
    /**
     * Ordered quantity, passed through PreciseCompute.doubleToInt before display.
     */
    @InjectView
    TextView tv_caigou_count;
    @InjectView
    TextView tv_sellName;
    /**
     * Both tv_buyName and tv_buyName2 get the buyer's user name from initData.
     */
    @InjectView
    TextView tv_buyName;
    @InjectView
    TextView tv_buyName2;
    @InjectView LinearLayout ll_close_order;
    @InjectView
    TextView tv_unitname;
    //人工费用
    @InjectView
    TextView tv_rengong;
    //物流费用
    @InjectView
    TextView tv_wuliu;
    //物流费用
    @InjectView
    TextView tv_wuliu_price;
    //货款
    @InjectView
    TextView tv_huokuan;
    //货款new
    @InjectView
    TextView tv_huokuannew;
    //单价
    @InjectView
    TextView tv_price_jiage;
    //物流总价
    @InjectView
    TextView tv_tswl_price;
    //物流信息
    @InjectView(click = "onClick")
    LinearLayout ll_flow;

    /**
     * Hidden when the logistics type is "2". Nothing here makes it visible again, so it stays
     * hidden across reloads.
     */
    @InjectView
    LinearLayout zizhu;

    //买家卖家
    @InjectView(click = "onClick")
    LinearLayout ll_buyer;
    /**
     * Like ll_buyer, opens the other party's profile. onClick acts on ll_seller only for a buyer
     * and on ll_buyer only for a seller.
     */
    @InjectView(click = "onClick")
    LinearLayout ll_seller;
    //付款方式
    @InjectView
    CheckBox cb_one;
    /**
     * cb_one stands for pay mode "1" and cb_two for "2". Once the user touches either one,
     * CbOnCheckListener keeps exactly one of them ticked.
     */
    @InjectView
    CheckBox cb_two;
    @InjectView
    ImageView iv_one;
    /**
     * iv_one and iv_two show the rules of their pay mode in a tip dialog; their listeners are set
     * in initData.
     */
    @InjectView
    ImageView iv_two;
    @InjectView
    LinearLayout ll_flow_type;

    // 订单ID
    private String mOrderId = "";
    /**
     * Viewer's role from the intent extra "status": "1" is the seller and "2" the buyer. Every
     * role-dependent branch compares against these two strings.
     */
    private String mStatus = "";
    /**
     * Trimmed logistics type. clickConfirmButton uses it to decide on the freight-number dialog,
     * and initData uses it for ll_flow.
     */
    private String mFreightType = "";

    /**
     * Trimmed state code of the loaded order, e.g. "10" awaiting confirmation, "40" awaiting
     * payment, "60" awaiting receipt. initButtonView and both click handlers branch on it, so it
     * must be set before they run.
     */
    private String mOrderStatus = "";

    /**
     * Counterpart ids for chat, profile and evaluation; they stay empty until the first detail
     * response arrives.
     */
    private String mBuyerId = "";
    private String mSellerId = "";
    /**
     * Order number, used in the payment subject and passed to the logistics screen.
     */
    private String mOrderNumber = "";
    /**
     * Holds an empty bean until a detail response replaces it. The listeners built in
     * initButtonView read this field when tapped, so they use the most recently loaded order.
     */
    private OrderDetailBean mOrder = new OrderDetailBean();
    private String mSellerEvalCnt = "";
    private String mBuyerEvalCnt = "";
    private String orderType="";

    String checkType="";
    /**
     * Labour cost from the order. If it is null or empty, a seller in state 10 gets the add-fees
     * button instead of order confirmation.
     */
    String labourCosts="";
    /**
     * Raw logistics type, compared with "1" and "2" in initButtonView; mFreightType is its trimmed
     * copy.
     */
    String LogisticsType="";
    String unitPrice="";
    String orderQty="";
    String subtotal="";
    String logisticsCost="";
    String orderId="";
    /**
     * Freight number from the intent, sent with the state-80 change that starts an evaluation.
     */
    String freightNo="";
    /**
     * Chosen pay mode: "0" means none yet, "1" staged, "2" face-to-face. initData overwrites it
     * with the server value and CbOnCheckListener with the user's choice. The buyer's pay button
     * refuses to proceed while it is "0".
     */
    String payMode="0";
    String mTimeCondition="7200";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on first start and on every return to this screen. Whenever the fee, modify, cancel,
     * purchase or evaluation screens close, the order is reloaded and the views rebuilt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getIntentData();
        getOrderData();
    }

    /**
     * 请求一次订单数据
     */
    private void getOrderData() {
        OkHttpParam param = new OkHttpParam();
        param.add("orderId", mOrderId);
        // Urls.ActionId.orderDetail is the key onNetSuccess uses to hand the reply to
        // getOrderDataFinish.
        _PostEntry("order/orderDetail.do", param, Urls.ActionId.orderDetail, true);
    }

    /**
     * 获得上个界面传递过来的数据
     */
    private void getIntentData() {
        Intent in = getIntent();
        // Absent extras leave these fields null. A null role matches neither "1" nor "2", so no
        // role branch runs.
        mOrderId = in.getStringExtra("orderId");
        mStatus = in.getStringExtra("status");
        freightNo = in.getStringExtra("freightNo");
    }

    /**
     * 网络请求成功
     *
     * @param actionId
     * @param result
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        // Action ids not listed here, such as changePayMode posted by CbOnCheckListener, only
        // reach the base class.
        switch (actionId) {
            case Urls.ActionId.orderDetail://获取订单详情
                getOrderDataFinish(result);
                break;
            case Urls.ActionId.cancelOrder://取消订单
                cancelOrderStatusFinish(result);
                break;
            case Urls.ActionId.changeOrder://更改订单状态
                changeOrderStatusFinish(result);
                break;
            case Urls.ActionId.checkOrderCanPay://校验能否支付
                checkCanPayFinish(result);
                break;
            case Urls.ActionId.delOrder://删除
                deleteOrderFinish(result);
                break;

        }
    }

    /**
     * Handles the reply to checkCanPay. On success, if isCancleOrder is set and an order id
     * exists, it asks for confirmation and posts cancelOrder with orderState 7; otherwise it opens
     * PaymentTypeActivity. On failure the same flag chooses between a fixed payment-under-review
     * message and the server's message.
     */
    private void checkCanPayFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (isCancleOrder && !TextUtils.isEmpty(mOrderId)) {
                showTips("订单取消后，此次交易将关闭，是否确认取消？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OkHttpParam param = new OkHttpParam();
                                param.add("orderId", mOrderId);
                                param.add("orderState", 7);
                                param.add("freightNo", "");
                                _PostEntry("order/cancelOrder.do", param, Urls.ActionId.cancelOrder, true);
                            }
                        }
                        , null);

            } else {
                Intent intent = new Intent(OrderDetailActivity.this, PaymentTypeActivity.class);
                // The amount is mTotalPrice, the grand total from getGrandTotal, not the final
                // grand total that initData displays when the price was changed.
                intent.putExtra("payAmount", mTotalPrice + "");
                intent.putExtra("bussinesNo", mOrderNumber);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("key", "1");
                // The subject and body carry the order number and the category name stored by
                // initData.
                intent.putExtra("subject", "田上新农订单：" + mOrderNumber);
                intent.putExtra("body", mGoodsName);
                startActivity(intent);

            }
        } else {
            //显示提示弹窗
            if (isCancleOrder) {
                // 审核中不可取消订单
                showTips("支付审核中，不可取消订单", null);
            } else {
                showTips(result.getMsg(), null);
            }
        }
    }

    /**
     * 取消订单
     * @param result
     */
    private void cancelOrderStatusFinish(ResponseEntry result) {
        // Reloading after success brings in the new state and buttons; on failure the screen stays
        // as it was.
        if (result.isSuccess()) {
            showTips("取消订单成功", null);
            getOrderData();

        } else {
            showTips("取消订单失败：" + result.getMsg(), null);
        }
    }

    /**
     * 更改订单
     * @param result
     */
    private void changeOrderStatusFinish(ResponseEntry result) {
        // Success is only logged and followed by a reload; the server's message is shown only on
        // failure.
        if (result.isSuccess()) {
            Log.e("更改订单状态成功","更改订单状态成功");
            getOrderData();
        } else {
            Log.e("更改订单状态失败：",result.getMsg());
            showTips("更改订单状态失败：" + result.getMsg(), null);
        }
    }

    /**
     * 删除订单
     * @param result
     */
    private void deleteOrderFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            showTips("删除订单成功", null);
            // The screen closes after a delete, so there is no reload of an order that no longer
            // exists.
            finish();
        } else {
            showTips("删除订单失败：" + result.getMsg(), null);
        }
    }

    /**
     * 解析订单详情
     * @param result
     */
    private void getOrderDataFinish(ResponseEntry result) {
        // A null or empty data payload is ignored without a message, leaving mOrder and the views
        // from the previous load.
        if (result.isSuccess()) {
            Object obj = result.getData();
            if (obj != null) {
                String json = result.getData().toString();
                if (!TextUtils.isEmpty(json)) {
                    // The parsed bean replaces mOrder before initData runs, so initData's
                    // parameter and mOrder are the same object here.
                    mOrder = FJson.getObject(json, OrderDetailBean.class);
                    initData(mOrder);
                }
            }
        } else {
            showTips("获取订单详情失败", null);
        }
    }

    /**
     * 显示订单详情
     * @param order
     */
    private void initData(final OrderDetailBean order) {
        // The order of steps matters. State values and labourCosts are copied before
        // initButtonView runs, and initButtonView runs before the role blocks, which override part
        // of its button setup (for example the seller's state-60 buttons). A view set here keeps
        // its value across reloads unless a later state sets it again.
        orderType=order.getOrderType();
        mBuyerId = order.getBuyerId();
        mBuyerName = order.getBuyUserName();
        mSellerId = order.getSellerId();
        mSellerName = order.getSaleUserName();
         labourCosts = order.getLabourCosts();
         LogisticsType = order.getLogisticsType();
         logisticsCost = order.getLogisticsCost();
         unitPrice = order.getUnitPrice();
         orderQty = order.getOrderQty();
        subtotal=order.getSubtotal();

        //付款方式：1阶段性付款，2面对面付款
        payMode=order.getPayMode();
        if (payMode.equals("1")){
            // On a reload the CbOnCheckListener from the previous call is still attached. If the
            // server value differs from the ticked box, this setChecked runs that listener, which
            // posts the mode to order/changePayMode.do. On the first load no listener is attached
            // yet.
            cb_one.setChecked(true);
            cb_two.setChecked(false);
        }else if (payMode.equals("2")){
            cb_one.setChecked(false);
            cb_two.setChecked(true);
        }
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staged mode as the tip states it: 30% to the seller on payment, 40% on shipping,
                // and the rest on receipt.
                showTips("买家支付订单后，卖家收到30%预付款；卖家确认发货，再收到40%货款；买家确认收货后，卖家收到尾款", null);

            }
        });

        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Face-to-face mode as the tip states it: 10% on payment, then the rest in one
                // transfer after shipping.
                showTips("买家支付订单后，卖家收到10%预付款；卖家确认发货后，将尾款一次性全部转给卖家", null);

            }
        });
       //付款方式设置点击监听
        cb_one.setOnCheckedChangeListener(new CbOnCheckListener(cb_one, cb_two));
        // Each box gets its own listener instance holding both boxes, so either box can flip the
        // other.
        cb_two.setOnCheckedChangeListener(new CbOnCheckListener(cb_one, cb_two));
        mFreightType = order.getLogisticsType().toString().trim();  //物流方式
        // Stored for the payment screen that checkCanPayFinish opens.
        mTotalPrice = order.getGrandTotal();
        mOrderStatus = order.getOrderState().toString().trim();

        // A present labour cost is formatted with a currency sign in green. Null or empty shows
        // the not-yet-added placeholder in red.
        if (labourCosts != null && !labourCosts.equals("")) {
            tv_rengong.setText("￥" + PreciseCompute.formatValue(labourCosts));
            tv_rengong.setTextColor(getResources().getColor(R.color.green));
        } else {
            tv_rengong.setText("尚未添加");
            tv_rengong.setTextColor(Color.RED);
        }
        // "0", "" and null all show ￥0.00 without going through formatValue.
        if (logisticsCost != null && !"0".equals(logisticsCost) &&!"".equals(logisticsCost)) {
            tv_wuliu.setText("￥" + PreciseCompute.formatValue(logisticsCost));
        } else {
            tv_wuliu.setText("￥0.00");
        }

            //求最终货款：
            if (order.getIsChanged().equals("2")) {
                tv_huokuan.setText("￥"+ PreciseCompute.formatValue(order.getSubtotal()));
                tv_huokuannew.setText("￥" + PreciseCompute.formatValue(order.getFinalSubtotal()));
                tv_price_jiage.setText("￥"+PreciseCompute.formatValue(order.getChangedUnitPrice()));
                tv_tswl_price.setText("￥"+PreciseCompute.formatValue(order.getFinalGrandTotal()));
            }else {
                tv_huokuannew.setText("￥"+PreciseCompute.formatValue(order.getSubtotal()));
                tv_price_jiage.setText("￥"+ PreciseCompute.formatValue(order.getUnitPrice()));
                tv_tswl_price.setText("￥"+PreciseCompute.formatValue(order.getGrandTotal()));
                tv_huokuan.setText("￥"+ PreciseCompute.formatValue(order.getSubtotal()));
            }

        // Longer text gets a smaller size: above 10 characters 10, above 8 13, above 6 15.
        // Example: "￥12345.00" has 9 characters and is set to size 13. The same holds for
        // the three blocks below.
        if(tv_wuliu.getText().toString().length()>10){
            tv_wuliu.setTextSize(10);
        }else if (tv_wuliu.getText().toString().length()>8){
            tv_wuliu.setTextSize(13);
        }else if (tv_wuliu.getText().toString().length()>6){
            tv_wuliu.setTextSize(15);
        }

        // Text of 6 characters or fewer matches no branch; e.g. "￥0.00" has 5 characters. It keeps
        // the size from the layout or from an earlier reload, since sizes set here are never
        // reset.
        if(tv_rengong.getText().toString().length()>10){
            tv_rengong.setTextSize(10);
        }else if(tv_rengong.getText().toString().length()>8){
            tv_rengong.setTextSize(13);
        }else if(tv_rengong.getText().toString().length()>6){
            tv_rengong.setTextSize(15);
        }

        if(tv_huokuan.getText().toString().length()>10){
            tv_huokuan.setTextSize(10);
        }else if(tv_huokuan.getText().toString().length()>8){
            tv_huokuan.setTextSize(13);
        }else if(tv_huokuan.getText().toString().length()>6){
            tv_huokuan.setTextSize(15);
        }

        if(tv_huokuannew.getText().toString().length()>10){
            tv_huokuannew.setTextSize(10);
        }else if(tv_huokuannew.getText().toString().length()>8){
            tv_huokuannew.setTextSize(13);
        }else if(tv_huokuannew.getText().toString().length()>6){
            tv_huokuannew.setTextSize(15);
        }
        // Must stay after mOrderStatus and labourCosts are assigned above, because initButtonView
        // branches on both.
        initButtonView();
        
        mOrderNumber = order.getOrderNo();
        // mGoodsName is both the displayed goods name and the payment body.
        mGoodsName = order.getCategoryName();

        tv_order_num.setText(mOrderNumber);
        tv_order_time.setText(order.getTimeNum());
        tv_good_name.setText(mGoodsName);
        tv_spec_info.setText(order.getSpec());

        tv_caigou_count.setText(PreciseCompute.doubleToInt(orderQty));
        tv_sellName.setText(order.getSaleUserName());
        tv_buyName2.setText(order.getBuyUserName());
        tv_tel.setText(order.getBuyerPhone());
        tv_address.setText(order.getReceiveAddress());
        // Length and capacity are joined with their units; e.g. length "9.6" and capacity "30"
        // give "9.6米30吨".
        tv_pake.setText(order.getVehicleLength()+"米"+order.getVehicleCapacity()+"吨");
        tv_cheNum.setText(order.getMotorAmt());

        // 物流费用
        if (!TextUtils.isEmpty(order.getLogisticsCost())) {
            tv_wuliu_price.setText("￥" + PreciseCompute.formatValue(order.getLogisticsCost()));
        } else {
            tv_wuliu_price.setText("￥0.00");
        }

        // The seller's user name doubles as the sender name.
        tv_send_addr.setText(order.getSaleUserName());
        tv_send_address.setText(order.getSupplyAddress());
        tv_send_tel.setText(order.getSenderPhone());
        tv_buyName.setText(order.getBuyUserName());

        // 卖家
        if ("1".equals(mStatus)) {
            // 待确认
            if ("10".equals(mOrderStatus)) {
                // Seller view. Each state has its own if, but only one can match because
                // mOrderStatus holds a single code. The timeout from getTimeOut is shown as plain
                // text, not counted down.
                tv_fu.setVisibility(View.GONE);
                tv_fuway.setVisibility(View.GONE);
                tv_order_state.setText("待确认");
                guan.setVisibility(View.VISIBLE);
                guan.setText("订单关闭");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(order.getTimeOut());
            }

            // (卖家拒绝)
            if ("20".equals(mOrderStatus)) {
                // The closed states (20, 30, 90, 91) hide the close-time caption and value and
                // only set the state label.
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);

                tv_order_state.setText("卖家拒绝");

            }
            // (买家取消)
            if ("30".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);

                tv_order_state.setText("买家取消 ");
            }
            // 待付款
            if ("40".equals(mOrderStatus) || "41".equals(mOrderStatus)) {
                // For the seller, states 40 and 41 both read as awaiting payment.
                tv_fu.setVisibility(View.GONE);
                tv_fuway.setVisibility(View.GONE);
                tv_order_state.setText("待付款 ");
                guan.setVisibility(View.VISIBLE);
                guan.setText("订单关闭");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(order.getTimeOut());
            }
            // 待发货
            if ("50".equals(mOrderStatus)) {
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("待发货");
                // Any pay mode other than "1" is labelled face-to-face, including "0".
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }

            }
            if ("51".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("待发货");
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }
                // Within the seller block, ll_huo appears only for state 51.
                ll_huo.setVisibility(View.VISIBLE);
            }
            // 待收货
            if ("60".equals(mOrderStatus)) {
                // Seller state 60 overrides the buttons from initButtonView. tv_cancel is shown
                // only for logistics type "1" and relabelled as view logistics, and tv_confirm is
                // disabled and greyed.
                tv_order_state.setText("待收货");
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                // mOrder is the same object as order here, because getOrderDataFinish passes it
                // in.
                if (mOrder.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }

                guan.setVisibility(View.VISIBLE);
                guan.setText("确认收货时间:");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(order.getTimeOut());
                // 按钮：只有田上物流能查看物流
                tv_cancel.setVisibility("1".equals(order.getLogisticsType()) ? View.VISIBLE : View.GONE);
                tv_cancel.setEnabled(true);
                tv_cancel.setText("查看物流");
                tv_cancel.setBackgroundResource(R.drawable.shape_cancle_bt);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_confirm.setEnabled(false);
                tv_confirm.setText("等待买家确认收货");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // 待评价
            if ("70".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("待评价");
            }
            // 已完成
            if ("80".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("已完成");
            }
            // (订单失效)
            if ("90".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("订单失效");
            }
            // 已删除
            if ("91".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("已删除");
            }
            // Cold-chain flags "1" and "2" each set a label; any other value leaves the previous
            // text.
            if ("1".equals(order.getIsColdChain())){
                tv_lenglian.setText("非冷链");
            }
            if ("2".equals(order.getIsColdChain())){
                tv_lenglian.setText("冷链");
            }
            // The second check starts a separate if, so each logistics value is tested on its own.
            if("1".equals(order.getLogisticsType())){
                tv_weight.setText("田上物流");
            }if ("2".equals(order.getLogisticsType())){
                tv_weight.setText("自助物流");
                zizhu.setVisibility(View.GONE);
            }
        }
        // 买家
        if ("2".equals(mStatus)) {
            // 待确认
            if ("10".equals(mOrderStatus)) {
                // Buyer view. In state 10 the buyer's confirm button is disabled and greyed and
                // cancel is hidden, because initButtonView set no buyer buttons for this state.
                tv_order_state.setText("待确认");
                // 倒计时
                guan.setVisibility(View.VISIBLE);
                guan.setText("订单关闭");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(order.getTimeOut());

                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setEnabled(false);
                tv_confirm.setText("订单待确认");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // (卖家拒绝)
            if ("20".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);

                tv_order_state.setText("卖家拒绝");
            }
            // (买家取消)
            if ("30".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);

                tv_order_state.setText("买家取消 ");
            }
            // 待付款
            if ("40".equals(mOrderStatus)) {
                // Only state 40 reveals re_fukuan to the buyer.
                guan.setVisibility(View.VISIBLE);
                guan.setText("订单关闭");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(mOrder.getTimeOut());
                tv_order_state.setText("待付款 ");
                re_fukuan.setVisibility(View.VISIBLE);
            }
            if ("41".equals(mOrderStatus)) {
                // Offline payment awaiting verification. The payment panel and cancel are hidden,
                // and confirm becomes a disabled grey label, completing the state-41 setup that
                // initButtonView only started.
                tv_order_state.setText("待核实");
                re_fukuan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_confirm.setEnabled(false);
                tv_confirm.setText("线下付款待核实");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
                //倒计时
                guan.setVisibility(View.VISIBLE);
                guan.setText("订单关闭");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(mOrder.getTimeOut());
            }
            //买家确认付款后
            // 待发货
            if ("50".equals(mOrderStatus)) {
                tv_order_state.setText("待发货");
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
            }
            if ("51".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("待发货");
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }
                ll_huo.setVisibility(View.VISIBLE);

            }
            // 待收货
            if ("60".equals(mOrderStatus)) {
                //倒计时
                guan.setVisibility(View.VISIBLE);
                // Buyer state 60 shows the receipt deadline and hides tv_xiugai; the
                // confirm-receipt button itself comes from initButtonView.
                guan.setText("确认收货时间:");
                tv_close_order_time.setVisibility(View.VISIBLE);
                tv_close_order_time.setText(mOrder.getTimeOut());
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                tv_xiugai.setVisibility(View.GONE);
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");
                }else{
                    tv_fuway.setText("面对面付款");
                }

                tv_order_state.setText("待收货");
            }
            // 待评价
            if ("70".equals(mOrderStatus)) {
                // In states 70 and 80 the buyer still sees the pay-mode label, while ll_huo is
                // hidden.
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("待评价");
                ll_huo.setVisibility(View.GONE);
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }

            }
            // 已完成
            if ("80".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("已完成");
                ll_huo.setVisibility(View.GONE);
                tv_fu.setVisibility(View.VISIBLE);
                tv_fuway.setVisibility(View.VISIBLE);
                if (order.getPayMode().equals("1")){
                    tv_fuway.setText("阶段性付款");

                }else{
                    tv_fuway.setText("面对面付款");

                }
            }
            // (订单失效)
            if ("90".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("订单失效");
            }
            // 已删除
            if ("91".equals(mOrderStatus)) {
                guan.setVisibility(View.GONE);
                tv_close_order_time.setVisibility(View.GONE);
                tv_order_state.setText("已删除");
            }

            // Same cold-chain and logistics labels as in the seller block.
            if ("1".equals(order.getIsColdChain())){
                tv_lenglian.setText("非冷链");
            }
            if ("2".equals(order.getIsColdChain())){
                tv_lenglian.setText("冷链");
            }
            if("1".equals(order.getLogisticsType())){
                tv_weight.setText("田上物流");

            }if ("2".equals(order.getLogisticsType())){
                tv_weight.setText("自助物流");
                zizhu.setVisibility(View.GONE);

            }

        }

        // ll_flow is hidden in every state except 60 and 70. In those two it is hidden only for
        // logistics type "3"; "1" or "2" leave it as it was. Nothing here makes it visible, so
        // once hidden it stays hidden after later reloads. Example: state 70 with type "3" hides
        // it, while state 60 with type "1" leaves it unchanged.
        if (!"60".equals(mOrderStatus) && !"70".equals(mOrderStatus)) {
            ll_flow.setVisibility(View.GONE);
        } else {
            if (!"1".equals(mFreightType) && !"2".equals(mFreightType)) {
                if ("3".equals(mFreightType)) {
                    ll_flow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化按钮
     */
    private void initButtonView() {
        // 每次刷新先恢复按钮的可点和颜色，再按状态置灰
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This default listener replaces whatever an earlier reload installed. Any state
                // below that sets no listener of its own falls back to clickConfirmButton through
                // onClick.
                OrderDetailActivity.this.onClick(v);
            }
        });
        tv_confirm.setEnabled(true);
        tv_confirm.setTextColor(Color.WHITE);
        tv_confirm.setBackgroundResource(R.drawable.shape_green_bt);
        // 待确认
        if ("10".equals(mOrderStatus)) {

            // State 10 hides tv_xiugai for both roles, but only the seller gets buttons here.
            tv_xiugai.setVisibility(View.GONE);
            if ("1".equals(mStatus)) {
                // With a labour cost present, the seller confirms the order and moves it to state
                // 40. Without one, the seller is sent to AddFeiyongActivity; onResume reloads on
                // return, so the confirm button appears once fees exist.
                if (labourCosts != null && !labourCosts.equals("")) {
                    // 确认订单
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_confirm.setText("确认订单");
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTips("确认订单后，等待买家支付货款", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OkHttpParam param = new OkHttpParam();
                                    // Uses the id from the loaded bean rather than the intent's
                                    // mOrderId.
                                    param.add("orderId", mOrder.getOrderId());
                                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                                    param.add("orderState", 40);
                                    param.add("freightNo", "");
                                    _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);
                                }
                            }, null);
                        }
                    });
                } else {
                    // 尚未添加费用
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_confirm.setText("添加费用");
                    tv_cancel.setText("取消订单");
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, AddFeiyongActivity.class);
                            intent.putExtra("orderId", mOrder.getOrderId());
                            startActivity(intent);
                        }
                    });
                }
            }
        } else if ("20".equals(mOrderStatus) || "30".equals(mOrderStatus) || "90".equals(mOrderStatus)) {
            // 卖家拒绝、买家取消、订单失效
            if ("1".equals(mStatus)) {
                // Seller: confirm reads delete, and the last branch of clickConfirmButton posts
                // delOrder. Buyer: cancel deletes through clickCancelButton, and confirm reads
                // modify, which clickConfirmButton turns into CaigouActivity.
                tv_confirm.setText("删除订单");
                tv_cancel.setVisibility(View.GONE);
            } else {
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setText("删除订单");
                tv_confirm.setText("修改订单");
            }
        } else if ("40".equals(mOrderStatus)) {
            //只有一个待付款
            // 付款
            if ("1".equals(mStatus)) {
                // 等待买家付款
                tv_confirm.setVisibility(View.VISIBLE);
                // The seller's button is greyed but stays enabled with the default listener.
                // clickConfirmButton has no branch for a seller in state 40, so a tap does
                // nothing.
                tv_confirm.setText("等待买家付款");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));

                tv_cancel.setVisibility(View.GONE);
            } else if ("2".equals(mStatus)) {
                // 付款
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                // The buyer's cancel button leads to the state-40 delete branch of
                // clickCancelButton.
                tv_cancel.setText("删除订单");
                tv_confirm.setText("支付订单");
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the state from mOrder at tap time, and in state 40 a pay mode
                        // must be chosen first. With payMode "0" only a tip appears. After cb_one
                        // is ticked, payMode is "1" and the tap calls checkCanPay, whose reply
                        // opens the payment screen in checkCanPayFinish.
                        if ("40".equals(mOrder.getOrderState())) {
                            if (payMode.equals("0")){
                                showTips("请选择付款方式", null);
                            }else{
                                checkCanPay(mOrder.getOrderId());
                            }

                        } else {
                            checkCanPay(mOrder.getOrderId());
                        }

                    }
                });
            }
        } else if ("41".equals(mOrderStatus)) {
            //有2个待核实
            // 付款
            if ("1".equals(mStatus)) {
                // 等待买家付款
                tv_confirm.setVisibility(View.VISIBLE);
                // The seller side of state 41 matches state 40.
                tv_confirm.setText("等待买家付款");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));

                tv_cancel.setVisibility(View.GONE);
            } else if ("2".equals(mStatus)) {
                // Only the cancel button is hidden here; initData's buyer block turns confirm into
                // the disabled verification label.
                tv_cancel.setVisibility(View.GONE);
            }
        } else if ("50".equals(mOrderStatus)) {
            //只有一个待发货
            tv_xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current price fields to ModifActivity. This listener is installed
                    // only in state 50; tv_xiugai is also bound to onClick, which has no case for
                    // it.
                    Intent intent=new Intent(OrderDetailActivity.this, ModifActivity.class);
                    intent.putExtra("orderId",mOrder.getOrderId());
                    intent.putExtra("unitPrice",mOrder.getUnitPrice());
                    intent.putExtra("orderQty",mOrder.getOrderQty());
                    intent.putExtra("labourCosts",mOrder.getLabourCosts());
                    intent.putExtra("subtotal",mOrder.getSubtotal());
                    startActivity(intent);
                }
            });
            // 付款
            if ("1".equals(mStatus)) {
                // 确认发货
                tv_confirm.setText("确认发货");
                // The seller ships through the default listener. clickConfirmButton opens the
                // freight-number dialog for logistics type "1" and otherwise asks for confirmation
                // and posts state 60.
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                // Modify is offered only when isChanged is "1".
                if (mOrder.getIsChanged().equals("1")){
                    tv_xiugai.setVisibility(View.VISIBLE);
                }else {
                    tv_xiugai.setVisibility(View.GONE);

                }
                guan.setVisibility(View.GONE);

            } else if ("2".equals(mStatus)) {
                // 等待卖家确认发货
                guan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                // Rewrites tv_rengong with the raw labour cost, without formatValue and after
                // initData has already chosen its text size.
                tv_rengong.setText("￥" + labourCosts);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_confirm.setText("等待卖家发货");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else if ("51".equals(mOrderStatus)) {
            //有2个待发货
            // 卖家
            if ("1".equals(mStatus)) {
                // 等待买家确认价格
                tv_confirm.setText("等待买家确认价格");
                // Disabled, so the seller cannot act while the buyer reviews the changed price.
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
                guan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_xiugai.setVisibility(View.GONE);
            } else if ("2".equals(mStatus)) {
                guan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_rengong.setText("￥" + labourCosts);
                tv_confirm.setVisibility(View.VISIBLE);
                // The buyer accepts the changed price. The request posts orderState 51, the same
                // code the order already has.
                tv_confirm.setText("确认价格");
                tv_close_order_time.setText("价格变动，请确认！");
                tv_close_order_time.setTextColor(Color.RED);
                tv_close_order_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                //点击按钮监听
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTips("确认价格，是否确认？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OkHttpParam param = new OkHttpParam();
                                param.add("orderId", mOrder.getOrderId());
                                param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                                param.add("orderState", 51);
                                param.add("freightNo", "");
                                _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);
                            }
                        }, null);
                    }
                });
            }
        } else if ("60".equals(mOrderStatus)) {
            //只有一个待收货
            // 卖家
            //区分物流，田上物流可以选择点击查看物流，自主物流按钮不显示
            if ("1".equals(mStatus)) {
                // For logistics type "1", the seller's cancel button opens MaterialFlowActivity
                // with the order id only; initData's seller block later labels and shows it. For
                // other types, cancel is hidden and confirm greyed.
                if ("1".equals(LogisticsType)){
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent it=new Intent(OrderDetailActivity.this,MaterialFlowActivity.class);
                            //把ID传递过去，从实体类拿，获取
                            it.putExtra("orderId",mOrder.getOrderId());
                            startActivity(it);
                        }
                    });
                }else {
                    tv_cancel.setVisibility(View.GONE);
                    // 等待买家收货
                    tv_confirm.setText("等待买家确认收货");
                    tv_confirm.setTextColor(Color.GRAY);
                    tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                // 买家
                // 确认收货，弹窗
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buyer confirms receipt, which posts orderState 70. This listener
                        // replaces the default one, so tv_confirm in this state never reaches
                        // clickConfirmButton.
                        showTips("确认收货，是否确认？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OkHttpParam param = new OkHttpParam();
                                param.add("orderId", mOrder.getOrderId());
                                Log.e("-----采购:确认收货 订单ID",mOrder.getOrderId());
                                param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                                param.add("orderState", 70);
                                param.add("freightNo", "");
                                _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);

                            }
                        }, null);
                    }
                });
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setText("确认收货");

            }
        } else if ("70".equals(mOrderStatus)) {
            //只有一个待评价-  买家2  卖家1
            // 卖家
            if ("1".equals(mStatus)) {
                tv_confirm.setText("进行评价");
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                guan.setVisibility(View.GONE);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count above 0 means this seller has already evaluated. The count must
                        // be numeric, since Integer.parseInt throws NumberFormatException
                        // otherwise.
                        int sellerCnt=Integer.parseInt(mOrder.getSellUserEvalCnt());

                        if (sellerCnt>0){
                            showTips("您已发布评价，请等待买家评价。",null);
                        }else{
                            final Intent intent=new Intent(OrderDetailActivity.this, EvaluateActivity.class);
                            intent.putExtra("type","1");
                            //调用评价完成的接口

                            OkHttpParam param = new OkHttpParam();
                            param.add("orderId", mOrder.getOrderId());
                            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                            param.add("orderState", 80);
                            param.add("freightNo",freightNo);
                            _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);

                            // LogisticsType is compared with "2" here but with "3" in
                            // clickConfirmButton. For any other value isSelfLogistics is not put
                            // at all.
                            if ("2".equals(LogisticsType)) {
                                intent.putExtra("isSelfLogistics",false);
                            } else if ("1".equals(LogisticsType)) {
                                intent.putExtra("isSelfLogistics",true);
                            }
                            // The buyer is the party being evaluated, and both evaluation counts
                            // are passed on.
                            intent.putExtra("orderId",mOrder.getOrderId());
                            intent.putExtra("name",mOrder.getBuyUserName());
                            intent.putExtra("commentedId",mOrder.getBuyerId());
                            intent.putExtra("sellerEvaCnt",mOrder.getSellUserEvalCnt());
                            intent.putExtra("BuyerEvaCnt",mOrder.getBuyUserEvalCnt());
                            startActivity(intent);
                        }

                    }
                });

            }else {
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buyer mirror of the seller branch. The buyer's own count decides the
                        // tip; otherwise it posts state 80 and opens EvaluateActivity with type
                        // "2" and the seller as the evaluated party.
                        int buyerCnt=Integer.parseInt(mOrder.getBuyUserEvalCnt());
                        if (buyerCnt>0){
                            showTips("您已发布评价，请等待卖家评价。",null);

                        }else {
                            final Intent intent=new Intent(OrderDetailActivity.this, EvaluateActivity.class);
                            intent.putExtra("type","2");
                            //调用评价完成的接口
                            OkHttpParam param = new OkHttpParam();
                            param.add("orderId", mOrder.getOrderId());
                            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                            param.add("orderState", 80);
                            param.add("freightNo",freightNo);
                            _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);

                            if ("2".equals(LogisticsType)) {
                                intent.putExtra("isSelfLogistics",false);
                            } else if ("1".equals(LogisticsType)) {
                                intent.putExtra("isSelfLogistics",true);
                            }
                            intent.putExtra("orderId",mOrder.getOrderId());
                            intent.putExtra("name",mOrder.getSaleUserName());
                            intent.putExtra("commentedId",mOrder.getSellerId());
                            intent.putExtra("sellerEvaCnt",mOrder.getSellUserEvalCnt());
                            intent.putExtra("BuyerEvaCnt",mOrder.getBuyUserEvalCnt());
                            startActivity(intent);

                        }
                    }
                });
                tv_confirm.setText("进行评价");
                tv_confirm.setVisibility(View.VISIBLE);
                guan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
            }
        } else if ("80".equals(mOrderStatus)) {
            //只有一个
            // 已经完成
            if ("1".equals(mStatus)) {
                // 删除订单
                tv_confirm.setText("删除订单");
                // Both roles get the same delete button, which the last branch of
                // clickConfirmButton handles.
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                guan.setVisibility(View.GONE);
            } else {
                // 删除订单
                tv_confirm.setText("删除订单");
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                guan.setVisibility(View.GONE);
            }
        } else if ("90".equals(mOrderStatus)) {
            //只有一个
            //订单失效
            tv_confirm.setText("删除订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 取消订单
     */
    public void clickCancelButton() {
        // 卖家待确认状态，取消订单
        if ("10".equals(mOrderStatus) && "1".equals(mStatus)) {
            // Branches are tested in order and the first match wins. A seller in 10 goes to
            // CancelOrderActivity. A buyer in 20, anyone in 30 or 90, and a buyer in 40 delete. A
            // buyer in 60 and anyone in 70 open the logistics screen. Every other case falls to
            // cancleOrder; e.g. a buyer in state 41 reaches cancleOrder, which asks and posts
            // orderState 30.
            final Intent intent = new Intent(OrderDetailActivity.this, CancelOrderActivity.class);
            intent.putExtra("orderId",mOrderId);
            startActivity(intent);
        } else if (("20".equals(mOrderStatus) && "2".equals(mStatus))
                || "30".equals(mOrderStatus)
                || "90".equals(mOrderStatus)) {
            // 删除已关闭的订单
            showTips("订单删除后将不能再回复，是否确认删除？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    // The delete includes the current user's id; the reply closes the screen
                    // through deleteOrderFinish.
                    param.add("orderId", mOrderId);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);
                }
            }, null);

            // 待支付点击删除
        } else if ("40".equals(mOrderStatus) && "2".equals(mStatus)) {
            showTips("订单删除后将不能再回复，是否确认删除？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", mOrderId);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);
                }
            }, null);
        } else if (("60".equals(mOrderStatus) && "2".equals(mStatus))
                || "70".equals(mOrderStatus)) {
            // 查看物流
            final Intent intent=new Intent(OrderDetailActivity.this,MaterialFlowActivity.class);
            // Passes the order number as well, unlike the seller's state-60 listener, which passes
            // only the id.
            intent.putExtra("orderNumber",mOrderNumber);
            intent.putExtra("orderId",mOrderId);
            startActivity(intent);
        } else {
            cancleOrder();
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        showTips("订单删除后，此次交易将关闭，是否确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", mOrderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);

                    }
                }
                , null);
    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        showTips("订单取消后，此次交易将关闭，是否确认取消？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        // Cancelling moves the order to state 30; cancelOrderStatusFinish reloads
                        // on success.
                        param.add("orderId", mOrderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        param.add("orderState", 30);
                        _PostEntry("order/cancelOrder.do", param, Urls.ActionId.cancelOrder, true);
                    }
                }
                , null);
    }

    // 支付校验是否用于取消订单
    private boolean isCancleOrder = false;

    /**
     * 判断能否支付
     *
     * @param orderId
     */
    private void checkCanPay(String orderId) {
        // The reply goes to checkCanPayFinish, which opens payment only when the server reports
        // success.
        OkHttpParam param = new OkHttpParam();
        param.add("orderId", orderId);
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        _PostEntry("order/checkOrderCanPay.do", param, Urls.ActionId.checkOrderCanPay, true);
    }

    /**
     * Names filled by initData, used as chat and evaluation targets.
     */
    private String mBuyerName;
    private String mSellerName;
    private String mGoodsName;
    /**
     * Grand total as a string, as it is sent to the payment screen.
     */
    private String mTotalPrice;

    /**
     * 确认订单
     */
    public void clickConfirmButton() {
        // Branches on state and role, and the first match wins. Seller in 10 confirms (state 40).
        // Buyer in 40 opens the payment screen. Seller in 50 ships. Buyer in 60 confirms receipt
        // (state 70). State 70 starts an evaluation. Buyer in 20, 30 or 90 reorders. The remaining
        // closed states delete.
        if ("10".equals(mOrderStatus) && "1".equals(mStatus)) {
            showTips("确认订单后，等待买家支付货款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", mOrderId);
                    param.add("orderState", 40);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    param.add("freightNo", "");
                    _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);
                }
            }, null);
            //待付款 点击支付订单  pay
        } else if ("40".equals(mOrderStatus) && "2".equals(mStatus)) {

            Intent intent = new Intent(OrderDetailActivity.this, PaymentTypeActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);

            //待发货 点击确认发货
        } else if ("50".equals(mOrderStatus) && "1".equals(mStatus)) {
            // Logistics type "1" needs a freight number, which showSendGoodsDialog collects; other
            // types ship after a yes/no tip.
            if ("1".equals(mFreightType)) {
                // 田上物流：在弹窗里填写货运单号后发货
                showSendGoodsDialog();
            } else {
                showTips("是否确认已发货?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发货
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", mOrderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        param.add("orderState", 60);
                        param.add("freightNumber", "");
                        _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);
                    }
                }, null);

            }
            //待收货 确认收货（点击确认订单）
        } else if ("60".equals(mOrderStatus) && "2".equals(mStatus)) {
            showTips("确认收货后，田上新农将支付尾款至卖家账户，是否确认？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", mOrderId);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    param.add("orderState", 70);
                    param.add("freightNo", "");
                    _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);
                }
            }, null);
        } else if ("70".equals(mOrderStatus)) {
            // 待评价，评价
            int sellerCnt=Integer.parseInt(mSellerEvalCnt);
            int buyerCnt=Integer.parseInt(mBuyerEvalCnt);
            //卖家 1
            final Intent intent = new Intent(OrderDetailActivity.this, EvaluateActivity.class);
            if ("1".equals(mStatus)&&(sellerCnt>0)){
                showTips("您已发布评论，等待买家评论。",null);
            }else if ("2".equals(mStatus)&&(buyerCnt>0)){
                showTips("您已发布评论，等待买家评论。",null);
            }else {


                if ("1".equals(mStatus)) {
                    intent.putExtra("type", "1");
                    intent.putExtra("name", mBuyerName);
                    intent.putExtra("commentedId", mBuyerId);
                } else if ("2".equals(mStatus)) {
                    intent.putExtra("type", "2");
                    intent.putExtra("name", mSellerName);
                    intent.putExtra("commentedId", mSellerId);
                }

                if ("3".equals(mFreightType)) {
                    intent.putExtra("isSelfLogistics", false);
                } else if ("1".equals(mFreightType)) {
                    intent.putExtra("isSelfLogistics", true);
                }
                intent.putExtra("sellerEvaCnt", mSellerEvalCnt);
                intent.putExtra("BuyerEvaCnt", mBuyerEvalCnt);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("status", mStatus);
                startActivity(intent);
                finish();
            }

        } else if ("2".equals(mStatus) && ("20".equals(mOrderStatus) || "30".equals(mOrderStatus) || "90".equals(mOrderStatus))) {
            // 修改订单
            Intent intent = new Intent(OrderDetailActivity.this, CaigouActivity.class);
            // The buyer reopens the purchase flow with role "2" and the order number to change a
            // closed order.
            intent.putExtra("orderId", mOrderId);
            intent.putExtra("status", "2");
            intent.putExtra("orderNo", mOrderNumber);
            startActivity(intent);
        } else if ("90".equals(mOrderStatus) || "80".equals(mOrderStatus) || "20".equals(mOrderStatus) || "30".equals(mOrderStatus)) {
            // 删除
            showTips("订单删除后将不能再回复，是否确认删除？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reached by either role in 80 and by a seller in 20, 30 or 90; buyers in
                    // those three states are caught by the reorder branch above.
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", mOrderId);
                    _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);
                }
            }, null);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call_service:
                AppData.Init().openKefu(this);
                break;
            case R.id.ll_flow:
                Intent intent = new Intent(this, MaterialFlowActivity.class);
                intent.putExtra("orderNumber", mOrderNumber);
                intent.putExtra("orderId", mOrderId);
                startActivity(intent);
                break;
            case R.id.ll_seller:
                // Only a buyer can open the seller's profile, and only a seller the buyer's; an
                // empty id does nothing.
                if (!TextUtils.isEmpty(mSellerId)) {
                    //详情
                    if ("2".equals(mStatus)) {
                        Intent sellerIntent = new Intent(this, PersonalActivity.class);
                        sellerIntent.putExtra("data-id", mSellerId);
                        startActivity(sellerIntent);
                    }
                }
                break;
            case R.id.ll_buyer:
                if (!TextUtils.isEmpty(mBuyerId)) {
                    if ("1".equals(mStatus)) {
                        Intent buyerIntent = new Intent(this, PersonalActivity.class);
                        buyerIntent.putExtra("data-id", mBuyerId);
                        startActivity(buyerIntent);
                    }
                }

                break;
            case R.id.tv_call:
                // The chat partner is the other party. For a role other than "1" or "2", an empty
                // id and name are passed to openChat.
                String userId = "";
                String userName = "";
                if ("1".equals(mStatus)) {
                    userId = mBuyerId;
                    userName = mBuyerName;
                } else if ("2".equals(mStatus)) {
                    userId = mSellerId;
                    userName = mSellerName;
                }
                AppData.Init().openChat(this, userId, userName);
                break;
            case R.id.tv_cancel:
                clickCancelButton();
                break;
            case R.id.tv_confirm:
                clickConfirmButton();
                break;
            default:
                break;
        }
    }

    /**
     * 填写货运单号的发货弹窗
     */
    protected void showSendGoodsDialog() {
        final Dialog dialog = new Dialog(OrderDetailActivity.this,
                R.style.Dialog_image);
        // 设置无标题的效果
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Dialog界面内容
        dialog.setContentView(R.layout.dialog_fahuo);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        final EditText editText = (EditText) dialog.findViewById(R.id.et_number);

        Button btn_one = (Button) dialog.findViewById(R.id.btn_neg);
        Button btn_two = (Button) dialog.findViewById(R.id.btn_pos);
        // 居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);

        // A newly built dialog is not showing yet, so this check always passes.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.getWindow().setAttributes(params);
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or blank number keeps the dialog open with a tip. Otherwise the
                // state-60 change carries the trimmed number, and the dialog closes without
                // waiting for the reply.
                String number = editText.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showTips("货运单号不能为空。", null);
                } else {
                    //发货
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", mOrderId);
                    param.add("orderState", 60);
                    param.add("freightNo", number);
                    _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);

                    dialog.dismiss();
                }
            }

        });
    }

    //倒计时，以时:分:秒显示剩余时间
    public class Timer extends CountDownTimer {
        private Activity activity;          //从哪个Activity调用
        private TextView tv;        //显示倒计时的控件

        /**
         * Counts down from millisInFuture and writes the remaining time into tv every
         * countDownInterval milliseconds.
         */
        public Timer(long millisInFuture, long countDownInterval, Activity activity, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
            this.tv = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //换算为时、分、秒
            long h = millisUntilFinished / 1000 / 60 / 60;
            // Example: 7384000 ms is 7384 s, giving h = 2, m = 123 % 60 = 3 and s = 4, shown as
            // "02:03:04". Hours are not wrapped at 24 and only single digits are padded, so 100
            // hours show as "100".
            long m = millisUntilFinished / 1000 / 60 % 60;
            long s = millisUntilFinished / 1000 % 60;

            String hour = String.valueOf(h);
            String min = String.valueOf(m);
            String second = String.valueOf(s);
            tv.setText(new StringBuilder().append(hour.length() == 1 ? "0" + hour : hour).append(":").append(min.length() == 1 ? "0" + min : min).append(":").append(second.length() == 1 ? "0" + second : second).toString());
        }

        @Override
        public void onFinish() {
            // At the end the text is set to zero rather than left at the last tick's value.
            tv.setText("00:00:00");
        }

    }

    //付款方式二选一，切换时提交新的付款方式
  public class CbOnCheckListener implements CompoundButton.OnCheckedChangeListener{
       CheckBox cb1;
       CheckBox cb2;
      CbOnCheckListener(CheckBox cb1,CheckBox cb2){
          this.cb1=cb1;
          this.cb2=cb2;
      }

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

          // Ticking a box sets its mode, posts it to order/changePayMode.do and unticks the other
          // box. Unticking a box reticks the other and sets the other's mode without posting.
          // Trace: with cb_two ticked, tapping cb_one sets "1", posts, and unticks cb_two;
          // cb_two's listener reticks cb_one (no change, no event), leaving payMode "1". Tapping
          // the already ticked cb_one instead reticks cb_two, whose listener posts "2".
          switch (buttonView.getId()) {
              case R.id.cb_one:
                  if (buttonView.isChecked()) {
                      payMode = "1";
                      OkHttpParam param = new OkHttpParam();
                      param.add("orderId", mOrder.getOrderId());
                      param.add("payMode", payMode);
                      // The reply carries Urls.ActionId.changePayMode, which onNetSuccess does not
                      // route, so neither success nor failure is shown.
                      _PostEntry("order/changePayMode.do", param, Urls.ActionId.changePayMode, false);

                      cb2.setChecked(false);
                  }else {
                      cb2.setChecked(true);
                      payMode="2";
                  }
                  break;
              case R.id.cb_two:
                  if (buttonView.isChecked()) {
                      payMode = "2";
                      OkHttpParam param = new OkHttpParam();
                      param.add("orderId", mOrder.getOrderId());
                      param.add("payMode", payMode);
                      _PostEntry("order/changePayMode.do", param, Urls.ActionId.changePayMode, false);
                      cb1.setChecked(false);

                  } else {
                      cb1.setChecked(true);
                      payMode="1";

                  }
                  break;

          }
      }
  };


}
