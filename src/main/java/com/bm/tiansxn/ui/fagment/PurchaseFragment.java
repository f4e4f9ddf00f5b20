/*
 * Shows the buyer's purchase orders in a pull-to-refresh list filtered by four tabs, and runs each
 * order's actions. Every reload follows one path: a tab click, onResume, a pull gesture or a
 * successful change sets mPageNo and mType, then getClassifyData posts the list query and
 * getOrderCount posts the badge counts. onNetSuccess routes each reply by tag to a finish handler
 * that fills mData or the badges. Adapter callbacks choose an action from the order's state
 * string, either opening another activity or posting a change behind a tip dialog. The page,
 * filter and m* order fields are state shared between the click handlers and the reply handlers.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.DataList;
import com.bm.tiansxn.bean.OrderListBean;
import com.bm.tiansxn.bean.OrderNumBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.CaigouActivity;
import com.bm.tiansxn.ui.activity.CancelOrderActivity;
import com.bm.tiansxn.ui.activity.EvaluateActivity;
import com.bm.tiansxn.ui.activity.MaterialFlowActivity;
import com.bm.tiansxn.ui.activity.OrderDetailActivity;
import com.bm.tiansxn.ui.activity.PaymentTypeActivity;
import com.bm.tiansxn.ui.adapter.PurchaseOrderAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单
 */

public class PurchaseFragment extends BaseFragment implements PurchaseOrderAdapter.OnClickCancleListener, PurchaseOrderAdapter.OnClickConfirmListener, PurchaseOrderAdapter.OnClickPayModeListener, PurchaseOrderAdapter.OnClickPayHelpListener {

    /**
     * Pull-to-refresh list whose two gestures drive paging through onRefreshListener.
     */
    @InjectView(id = R.id.lv_content)
    PullToRefreshListView mListView;

    /**
     * The annotation names onClick as the click handler for these four filter tabs.
     */
    @InjectView(click = "onClick")
    TextView tv_all, tv_no_payment, tv_no_take_goods, tv_no_comment;// 全部, 待付款, 待收货, 待评价
    /**
     * The *_line views mark the selected tab, one VISIBLE at a time. The *_ring views are count
     * badges that getOrderCountFinish sets.
     */
    @InjectView
    TextView tv_all_line, tv_no_payment_line, tv_no_take_goods_line, tv_no_comment_line, tv_no_payment_ring, tv_no_take_goods_ring, tv_no_comment_ring;
    PurchaseOrderAdapter mAdapter;
    /**
     * The one list the adapter is built over. Page 1 replies clear it and later pages append to
     * it, so it holds every page loaded so far for the current tab.
     */
    private List<DataList> mData = new ArrayList<>();

    String mOrderStatus = "1";
    /**
     * 1-based page number, read by getClassifyData when it builds the request. It is reset to 1 on
     * any fresh load and raised by pull-up.
     */
    private int mPageNo = 1;

    /**
     * Current tab filter, sent as orderState. It survives pull gestures and onResume, so a reload
     * stays on the selected tab.
     */
    private String mType = "";// 类型:/40：待付款、60：待收货、70：待评价
    private static final String ORDER_ALL = "", ORDER_WAIT_PAY = "40", ORDER_WAIT_RECEIVE = "60", ORDER_WAIT_EVALUATE = "70";
    int pageNo = 1;

    @Override
    protected int InitLayer() {
        return R.layout.fg_purchase;
    }

    @Override
    protected void Init() {
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume means orders changed in activities opened from
        // here show their new state on return.
        mPageNo = 1;
        getClassifyData(true, mType);
        getOrderCount();
    }

    /**
     * Posts the user id with identify 2. The reply is turned into the four tab badges by
     * getOrderCountFinish.
     */
    private void getOrderCount() {
        UserInfo userInfo = AppData.Init().getUserInfo();
        String userId = userInfo.getAppuser_id();
        OkHttpParam param = new OkHttpParam();
        param.add("userId", userId);
        param.add("identify", 2);
        _PostEntry("order/orderCount.do", param, Urls.ActionId.orderCount, false);
    }


    /**
     * Posts the new pay mode for one order. Its reply handler only refreshes the adapter and does
     * not reload the list.
     */
    private void changePayMode(String orderId, String type) {

        OkHttpParam param = new OkHttpParam();
        param.add("orderId", orderId);
        param.add("payMode", type);
        _PostEntry("order/changePayMode.do", param, Urls.ActionId.changePayMode, false);
    }

    private void initListView() {
        // BOTH enables pull-down and pull-up, which lets the same list reset to page 1 or load the
        // next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        mAdapter = new PurchaseOrderAdapter(getActivity(), mData);
        mAdapter.setOnClickCancleListener(this);
        mAdapter.setOnClickConfirmListener(this);
        mAdapter.setOnClickPayModeListener(this);
        mAdapter.setmOnClickPayHelpListener(this);
        mListView.setAdapter(mAdapter);

        // Row clicks arrive as OPERATE_CLICK with the row's DataList as result. Its orderId opens
        // the detail screen with status "2".
        mAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

            @Override
            public void onLazyAdpListener(int tag, int index, Object result) {
                switch (tag) {
                    case PurchaseOrderAdapter.OPERATE_CLICK:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);

                        DataList orderList = (DataList) result;
                        String orderId = orderList.getOrderId();
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("status", "2");
                        startActivity(intent);
                        break;
                }
            }
        });
        mListView.setAdapter(mAdapter);

    }

    /**
     * Takes the filter as a parameter but the page from mPageNo, so callers must set mPageNo
     * first. For example, a pull-up from page 2 sets it to 3 and this asks for rows 31 to 45 at 15
     * per page.
     */
    private void getClassifyData(boolean isShow, String orderState) {

        UserInfo userInfo = AppData.Init().getUserInfo();
        String userId = userInfo.getAppuser_id();
        OkHttpParam param = new OkHttpParam();
        param.add("userId", userId);
        param.add("orderState", orderState);
        param.add("orderType", 2);
        param.add("pageSize", 15);
        param.add("pageNo", mPageNo);

        // isShow is passed straight through to _PostEntry.
        _PostEntry("order/orderList.do", param, Urls.ActionId.orderList, isShow);


    }

    @Override
    protected void onNetSuccess(int tag, ResponseEntry entry) {
        super.onNetSuccess(tag, entry);
        // Routes each reply by its numeric tag to the matching finish handler. Tags not listed are
        // left to the base class call above.
        switch (tag) {

            case 581://采购
                getOrderDataFinish(entry);
                break;

            case 582://订单数量

                getOrderCountFinish(entry);
                break;


            case 583:
                cancelOrderStatusFinish(entry);
                break;
            case 320:
                checkCanPayFinish(entry);
                break;
            case 584://删除订单
                deleteOrderFinish(entry);

                break;
            case 585:
                changeOrderStatusFinish(entry);
                break;
            case 601:
                changePayModeFinish(entry);
                break;
        }
    }

    /**
     * Handles the pay-check reply for two flows. The cancel flow runs when isCancleOrder is set
     * with a non-empty mCancleOrderId; any other case is the payment flow.
     */
    private void checkCanPayFinish(ResponseEntry entry) {
        if (entry.isSuccess()) {
            // Cancelling posts orderState 90 for mCancleOrderId, but only after the tip's listener
            // runs.
            if (isCancleOrder && !TextUtils.isEmpty(mCancleOrderId)) {
                showTips("订单取消后，此次交易将关闭，是否确认取消？", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", mCancleOrderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());//买家
                        param.add("orderState", 90);
                        param.add("freightNo", "");
                        _PostEntry("order/cancelOrder.do", param, Urls.ActionId.cancelOrder, true);
                    }
                }, null);
            } else {

                // Uses the fields onConfirmClicked stored before calling checkCanPay. The amount
                // is built with "" + so a null total becomes the text "null".
                Intent intent = new Intent(mContext, PaymentTypeActivity.class);
                intent.putExtra("payAmount", "" + mTotalPrice);
                intent.putExtra("bussinesNo", mOrderNumber);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("key", "1");
                intent.putExtra("subject", "禾丰优选订单：" + mOrderNumber);
                intent.putExtra("body", mGoosName);
                mContext.startActivity(intent);

            }
        } else {
            // A failed check during cancel shows a fixed message. During payment it shows the
            // server's message.
            if (isCancleOrder) {
                showTips("支付审核中，不可取消订单", null);
            } else {
                showTips(entry.getMsg(), null);
            }

        }
    }

    /**
     * After a delete succeeds, reloads page 1 of the current tab and the badges so the removed
     * order disappears.
     */
    private void deleteOrderFinish(ResponseEntry entry) {
        if (entry.isSuccess()) {
            mPageNo = 1;
            showTips("删除订单成功", null);
            getClassifyData(true, mType);
            getOrderCount();

        } else {
            showTips("删除订单失败：" + entry.getMsg(), null);

        }
    }

    /**
     * A successful cancel reloads the list and counts from page 1, the same way a delete does.
     */
    private void cancelOrderStatusFinish(ResponseEntry entry) {
        if (entry.isSuccess()) {
            mPageNo = 1;
            showTips("取消订单成功", null);
            getClassifyData(true, mType);
            getOrderCount();

        } else {
            showTips("取消订单失败：" + entry.getMsg(), null);

        }
    }

    /**
     * Logs the result only, with no tip. On success it reloads page 1 and the counts.
     */
    private void changeOrderStatusFinish(ResponseEntry entry) {
        if (entry.isSuccess()) {
            mPageNo = 1;
            Log.e("更改订单状态成功", "更改订单状态成功");
            getClassifyData(true, mType);
            getOrderCount();

        } else {
            Log.e("更改订单状态失败：", entry.getMsg());

        }
    }

    /**
     * A badge is shown only when its count is non-null, non-empty and not "0". Otherwise it is
     * cleared and set GONE, so no empty ring stays on screen.
     */
    private void getOrderCountFinish(ResponseEntry entry) {
        if (entry.isSuccess()) {
            OrderNumBean orderNumBean = FJson.getObject(entry.getData().toString(), OrderNumBean.class);
            String unconfirm = orderNumBean.getUnconfirm();
            if (!"0".equals(unconfirm) && unconfirm != null && !unconfirm.equals("")) {
                tv_no_payment_ring.setText(unconfirm);
                tv_no_payment_ring.setVisibility(View.VISIBLE);
            } else {
                tv_no_payment_ring.setText("");
                tv_no_payment_ring.setVisibility(View.GONE);
            }
            // This block writes the same tv_no_payment_ring after the unconfirm block, so its
            // outcome is what remains on screen.
            String unpay = orderNumBean.getUnpay();
            if (!"0".equals(unpay) && unpay != null && !unpay.equals("")) {
                tv_no_payment_ring.setText(unpay);
                tv_no_payment_ring.setVisibility(View.VISIBLE);
            } else {
                tv_no_payment_ring.setText("");
                tv_no_payment_ring.setVisibility(View.GONE);
            }
            String unreceive = orderNumBean.getUnreceive();
            if (!"0".equals(unreceive) && unreceive != null && !unreceive.equals("")) {
                tv_no_take_goods_ring.setText(unreceive);
                tv_no_take_goods_ring.setVisibility(View.VISIBLE);
            } else {
                tv_no_take_goods_ring.setText("");
                tv_no_take_goods_ring.setVisibility(View.GONE);
            }
            String uncomment = orderNumBean.getUncomment();
            if (!"0".equals(uncomment) && uncomment != null && !uncomment.equals("")) {
                tv_no_comment_ring.setText(uncomment);
                tv_no_comment_ring.setVisibility(View.VISIBLE);
            } else {
                tv_no_comment_ring.setText("");
                tv_no_comment_ring.setVisibility(View.GONE);
            }

        } else {

            showTips(entry.getMsg(), null);
        }
    }

    /**
     * Closes the pull-to-refresh indicator before anything else, so it stops on both success and
     * failure. A failed page load steps mPageNo back from where the pull-up set it.
     */
    private void getOrderDataFinish(ResponseEntry entry) {
        mListView.onRefreshComplete();
        if (entry.isSuccess()) {
            System.out.println("==========99999999999999999==================" + entry);
            String entity = entry.getData().toString();
            // An empty body or "[]" counts as no rows. Page 1 then empties the list, and a later
            // page steps mPageNo back.
            if (TextUtils.isEmpty(entity) || "[]".equals(entity)) {

                // Example: a pull-up to page 3 that returns "[]" sets mPageNo back to 2, so the
                // next pull-up asks for page 3 again.
                if (mPageNo == 1) {
                    mData.clear();
                } else if (mPageNo > 1) {
                    mPageNo--;
                }
            } else {
                // Same parse path for every page. Rows come from getDataList and may be null or
                // empty.
                OrderListBean orderListBean = FJson.getObject(entry.getData().toString(), OrderListBean.class);
                orderListBean.getDataCnt().toString().trim();
                List<DataList> data = orderListBean.getDataList();

                // Only page 1 clears before adding, so later pages append below the rows already
                // shown.
                if (mPageNo == 1) {
                    mData.clear();
                }

                // A parsed reply with no rows steps back a page the same way the "[]" case does.
                if (data != null && data.size() > 0) {
                    mData.addAll(data);
                } else {
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                }
            }

            // Runs after every successful reply, including empty ones, so a cleared page 1 also
            // reaches the adapter.
            mAdapter.setDataList(mData);
        } else {
            // A failed load also steps back, so a failed pull-up to page 4 leaves mPageNo at 3.
            if (mPageNo > 1) {
                mPageNo--;
            }
            showTips("加载采购订单列表失败:" + entry.getMsg(), null);
        }
    }

    /**
     * On success only redraws the rows that are already loaded; on failure it shows the server's
     * message.
     */
    private void changePayModeFinish(ResponseEntry entry) {
        if (!entry.isSuccess()) {
            showTips("支付模式:" + entry.getMsg(), null);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-down restarts at page 1. Pull-up raises the page before asking, and the reply handlers
     * undo that raise when no rows arrive.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            mPageNo = 1;
            getClassifyData(true, mType);
            getOrderCount();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            mPageNo++;
            getClassifyData(true, mType);
            getOrderCount();

        }
    };

    /**
     * Each tab first resets the page to 1, then sets mType, moves the underline to itself and
     * reloads the list and counts.
     */
    public void onClick(View v) {
        mPageNo = 1;
        switch (v.getId()) {

            case R.id.tv_all:
                mType = ORDER_ALL;
                tv_all_line.setVisibility(View.VISIBLE);
                tv_no_payment_line.setVisibility(View.INVISIBLE);
                tv_no_take_goods_line.setVisibility(View.INVISIBLE);
                tv_no_comment_line.setVisibility(View.INVISIBLE);
                getClassifyData(true, mType);
                getOrderCount();

                break;

            case R.id.tv_no_payment:
                mType = ORDER_WAIT_PAY;
                tv_all_line.setVisibility(View.INVISIBLE);
                tv_no_payment_line.setVisibility(View.VISIBLE);
                tv_no_take_goods_line.setVisibility(View.INVISIBLE);
                tv_no_comment_line.setVisibility(View.INVISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;

            case R.id.tv_no_take_goods:
                mType = ORDER_WAIT_RECEIVE;
                tv_all_line.setVisibility(View.INVISIBLE);
                tv_no_payment_line.setVisibility(View.INVISIBLE);
                tv_no_take_goods_line.setVisibility(View.VISIBLE);
                tv_no_comment_line.setVisibility(View.INVISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;
            case R.id.tv_no_comment:
                mType = ORDER_WAIT_EVALUATE;
                tv_all_line.setVisibility(View.INVISIBLE);
                tv_no_payment_line.setVisibility(View.INVISIBLE);
                tv_no_take_goods_line.setVisibility(View.INVISIBLE);
                tv_no_comment_line.setVisibility(View.VISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;
        }
    }

    /**
     * Read by checkCanPayFinish to choose between its cancel and pay flows.
     */
    private boolean isCancleOrder;

    private String mCancleOrderId = "";

    @Override
    public void onCancleClicked(final String orderState, final String orderId, final String orderNo) {

        if ("10".equals(orderState)) {

            //删除订单
            showTips("订单删除后将不能再回复，是否确认删除？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", orderId);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);
                }
            }, null);
        } else if ("20".equals(orderState) || "30".equals(orderState) || "90".equals(orderState)) {

            //删除订单
            showTips("订单删除后将不能再回复，是否确认删除？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", orderId);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);
                }
            }, null);
        } else if ("40".equals(orderState)) {
            // For state 40 (waiting for payment) cancelling goes through CancelOrderActivity
            // instead of a direct post.
            Intent intent = new Intent(mContext, CancelOrderActivity.class);
            intent.putExtra("orderId", orderId);
            mContext.startActivity(intent);

        } else if ("60".equals(orderState) || "70".equals(orderState)) {
            // States 60 and 70 open MaterialFlowActivity for the order.
            Intent intent = new Intent(mContext, MaterialFlowActivity.class);
            intent.putExtra("orderId", orderId);
            mContext.startActivity(intent);

        } else {

            //取消订单
            showTips("订单取消后，此次交易将关闭，是否确认取消？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This fallback cancel posts orderState 90 with an empty freightNo. It is the
                    // same request used by the cancel flow in checkCanPayFinish.
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", orderId);
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());//买家
                    param.add("orderState", 90);
                    param.add("freightNo", "");
                    _PostEntry("order/cancelOrder.do", param, Urls.ActionId.cancelOrder, true);
                }
            }, null);
        }
    }


    /**
     * Asks the server whether the order can be paid. The reply continues in checkCanPayFinish.
     */
    private void checkCanPay(String orderId) {
        OkHttpParam param = new OkHttpParam();
        param.add("orderId", orderId);
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());//买家
        _PostEntry("order/checkOrderCanPay.do", param, Urls.ActionId.checkOrderCanPay, true);
    }

    /**
     * Order details saved by onConfirmClicked for use later in checkCanPayFinish, after the pay
     * check returns.
     */
    private String mTotalPrice, mOrderId, mOrderNumber, mGoosName;

    @Override
    public void onConfirmClicked(final String orderState, final String freightType, final String orderId, final String orderFromUserName,
                                 final String orderFromUserId, final String orderNo, final String totalPrice, String goodsName, String sellerEvaCnt, String buyerEvaCnt,
                                 String payMode) {
        // payMode must be non-null here. When state is 40 and payMode is "0", a pay mode must be
        // chosen first and nothing else runs.
        if ("40".equals(orderState) && payMode.equals("0")) {
            showTips("请选择付款方式", null);
        } else {
            // The order is stored for every state, before branching, so these fields always hold
            // the last confirmed order.
            mTotalPrice = totalPrice;
            mOrderId = orderId;
            mGoosName = goodsName;
            mOrderNumber = orderNo;
            // 10 is a separate if; 20/30/90 (修改订单) start the else-if chain below, so state 90
            // opens CaigouActivity only.
            if ("10".equals(orderState)) {
                Intent intent = new Intent(mContext, CaigouActivity.class);
                intent.putExtra("orderId", orderId);// orderid
                mContext.startActivity(intent);
            }
            if ("20".equals(orderState) || "30".equals(orderState) || "90".equals(orderState)) {

                Intent intent = new Intent(mContext, CaigouActivity.class);
                intent.putExtra("orderId", orderId);// orderid
                intent.putExtra("status", "2");
                intent.putExtra("orderNo", orderNo);
                mContext.startActivity(intent);
            } else if ("40".equals(orderState)) {
                // Payment does not start directly. It waits for the pay-check reply.
                checkCanPay(orderId);
            } else if ("51".equals(orderState)) {
                // Confirming the price posts changeOrder with orderState 51 after the tip is
                // accepted.
                showTips("确认价格，是否确认？", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        OkHttpParam parame = new OkHttpParam();
                        parame.add("orderId", orderId);
                        parame.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        parame.add("orderState", 51);
                        parame.add("freightNo", "");
                        _PostEntry("order/changeOrder.do", parame, Urls.ActionId.changeOrder, true);
                    }
                }, null);
            } else if ("60".equals(orderState)) {

                String tip = "";
                // The tip text depends on payMode: "1" mentions the final payment to the seller
                // and "2" is a plain confirm. Any other value leaves tip empty.
                if (payMode.equals("1")) {
                    tip = "确认收货后，禾丰优选将支付尾款至卖家账户，是否确认？";
                } else if (payMode.equals("2")) {
                    tip = "确认收货，是否确认？";
                }
                showTips(tip, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        OkHttpParam parame = new OkHttpParam();
                        parame.add("orderId", orderId);
                        Log.e("-----采购:确认收货 订单ID", orderId);
                        parame.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        // Confirming receipt moves the order from 60 to 70 (waiting for
                        // evaluation).
                        parame.add("orderState", 70);
                        parame.add("freightNo", "");
                        _PostEntry("order/changeOrder.do", parame, Urls.ActionId.changeOrder, true);
                    }
                }, null);
            } else if ("70".equals(orderState)) {
                // parseInt throws NumberFormatException if buyerEvaCnt is null or not a number. A
                // count above 0 means the buyer has already evaluated.
                int buyerCnt = Integer.parseInt(buyerEvaCnt);
                if (buyerCnt > 0) {
                    showTips("您已评价订单，请等待卖家评价", null);
                } else {

                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    intent.putExtra("type", "2");
                    // isSelfLogistics is set only for freightType "50" (false) or "1" (true). Any
                    // other type leaves the extra out.
                    if ("50".equals(freightType)) {
                        intent.putExtra("isSelfLogistics", false);
                    } else if ("1".equals(freightType)) {
                        intent.putExtra("isSelfLogistics", true);
                    }
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("name", orderFromUserName);
                    intent.putExtra("commentedId", orderFromUserId);
                    intent.putExtra("sellerEvaCnt", sellerEvaCnt);
                    intent.putExtra("BuyerEvaCnt", buyerEvaCnt);
                    mContext.startActivity(intent);
                }

            } else if ("90".equals(orderState) || "80".equals(orderState)) {
                // Asks before posting delOrder for the order, the same request the cancel callback
                // sends.
                showTips("订单删除后将不能再回复，是否确认删除？?", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", orderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        _PostEntry("order/delOrder.do", param, Urls.ActionId.delOrder, true);
                    }
                }, null);
            }

        }
    }

    @Override
    public void onChangePayMode(String orderId, String type) {
        // Forwards the adapter's choice to changePayMode unchanged.
        changePayMode(orderId, type);
    }

    @Override
    public void onClickPayHelp(int type, View target) {
        // Type 1 explains a three-part release: for a 1000 order the seller gets 300 on payment,
        // 400 on shipping and the remaining 300 on receipt. Type 2 explains 10% on payment and the
        // rest on shipping.
        if (type == 1) {
            showTips("买家支付订单后，卖家收到30%预付款；卖家确认发货，再收到40%货款；买家确认收货后，卖家收到尾款", null);
        } else if (type == 2) {
            showTips("买家支付订单后，卖家收到10%预付款；卖家确认发货后，将尾款一次性全部转给卖家", null);
        }
    }

}
