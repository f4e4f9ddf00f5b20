/*
 * Shows the seller's orders in a pull-to-refresh list that can be filtered by four tabs, with a
 * count badge on some tabs. Each request goes through _PostEntry with an action id, and
 * onNetSuccess sends each response, by that id, to a handler that fills the list, sets the badges
 * or reloads. pageNo and mType are shared by every load: tab clicks, resumes and finished actions
 * restart at page 1, pull-up moves one page on, and the handlers step pageNo back when a page
 * brings nothing. The adapter's cancel and confirm callbacks choose the next step from the order's
 * state string: open another screen, ask the user and post a state change, or delete the order.
 */
package com.bm.tiansxn.ui.fagment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.bm.tiansxn.ui.activity.AddFeiyongActivity;
import com.bm.tiansxn.ui.activity.CancelOrderActivity;
import com.bm.tiansxn.ui.activity.EvaluateActivity;
import com.bm.tiansxn.ui.activity.MaterialFlowActivity;
import com.bm.tiansxn.ui.activity.OrderDetailActivity;
import com.bm.tiansxn.ui.adapter.SupplyOrderAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own cancel and confirm listener, so the adapter's row buttons call
 * onCancleClicked and onConfirmClicked here.
 */
public class SupplyFragment extends BaseFragment implements SupplyOrderAdapter.OnClickCancleListener,
        SupplyOrderAdapter.OnClickConfirmListener {

    @InjectView(id = R.id.lv_content)
    PullToRefreshListView mListView;
    @InjectView(click = "onClick")
    TextView tv_all, tv_no_confirm;

    @InjectView(click = "onClick")
    TextView tv_no_goods, tv_no_comment;

    // 底部横线
    @InjectView
    TextView tv_all_line, tv_no_confirm_line, tv_no_goods_line, tv_no_comment_line;

    // 底部小圆圈
    @InjectView
    TextView tv_no_confirm_ring, tv_no_goods_ring, tv_no_take_goods_ring, tv_no_comment_ring;

    /**
     * The adapter is built over mData itself, so changes to mData show up once setDataList is
     * called.
     */
    SupplyOrderAdapter mAdapter;
    String mOrderStatus = "1";
    List<DataList> mData = new ArrayList<DataList>();

    @Override
    protected int InitLayer() {
        return R.layout.fg_supply;
    }

    @Override
    protected void Init() {
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the badge counts and the current tab's first page are reloaded on every resume.
        // Coming back from the detail, cancel, fee or evaluate screens therefore shows the updated
        // states.
        getOrderCount();
        getClassifyData(true, mType);
    }

    // 获取订单状态数量
    private void getOrderCount() {
        // Needs a logged-in user: getUserInfo() must not return null here or in the other request
        // builders.
        UserInfo user = AppData.Init().getUserInfo();
        String id = user.getAppuser_id();
        OkHttpParam param = new OkHttpParam();
        param.add("userId", id);
        param.add("identify", 1);
        // The last argument is false, so the count request never asks for the loading flag that
        // list loads pass as isShow.
        _PostEntry("order/orderCount.do", param, Urls.ActionId.orderCount,
                false);
    }

    private void initListView() {
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        // Both are handled by onRefreshListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        mAdapter = new SupplyOrderAdapter(getActivity(), mData);
        mAdapter.setOnClickCancleListener(this);
        mAdapter.setOnClickConfirmListener(this);
        mListView.setAdapter(mAdapter);
        // A row tap comes back with key OPERATE_CLICK and the row's DataList as data. It opens the
        // order detail with the order id, the freight number and status "1".
        mAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                switch (key) {
                    // 进入订单详情
                    case SupplyOrderAdapter.OPERATE_CLICK:
                        Intent intent2 = new Intent(getActivity(), OrderDetailActivity.class);
                        DataList orderList = (DataList) data;
                        String orderId = orderList.getOrderId();
                        orderList.getCheckType();
                        intent2.putExtra("orderId", orderId);
                        intent2.putExtra("freightNo", orderList.getFreightNo());
                        intent2.putExtra("status", "1");
                        startActivity(intent2);
                        break;
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * 1-based page index that every list request sends. It is set to 1 on full reloads, moved up
     * on pull-up and moved back down when a later page comes back empty or fails.
     */
    private int pageNo = 1;
    /**
     * Current tab filter, sent as orderState. It always holds one of the four ORDER_ constants,
     * set in onClick.
     */
    private String mType = ORDER_ALL;

    private final static String ORDER_ALL = "";
    // 待确认订单
    private final static String ORDER_WAIT_CONFIRM = "10";
    // 待发货订单
    private final static String ORDER_WAIT_SEND = "50";
    // 待评价的订单
    private final static String ORDER_WAIT_EVALUATE = "70";

    /**
     * Builds the list request for one tab, always 15 rows per page and orderType 1. When isShow is
     * false, pageNo is left as the caller set it. For example, pull-up from page 2 sends pageNo 3.
     */
    private void getClassifyData(boolean isShow, String orderState) {
        // 只有上拉、下拉不带加载框；其余（显示、切换页签、操作之后）都从第一页重新加载
        if (isShow) {
            pageNo = 1;
        }
        UserInfo user = AppData.Init().getUserInfo();
        String id = user.getAppuser_id();
        OkHttpParam param = new OkHttpParam();
        param.add("userId", id);
        param.add("orderState", orderState);
        param.add("orderType", 1);
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        // The response comes back through onNetSuccess under orderList and is handled by
        // getAllOrderDataFinish.
        _PostEntry("order/orderList.do", param, Urls.ActionId.orderList, isShow);
    }

    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The pull-down path passes isShow false, so it resets pageNo itself before the
            // request.
            pageNo = 1;
            getClassifyData(false, mType);
            getOrderCount();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // pageNo is moved up before the request. If that page turns out empty,
            // getAllOrderDataFinish steps it back.
            pageNo++;
            getClassifyData(false, mType);
            getOrderCount();
        }
    };

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        // The base class gets the response first, and then this switch handles the action ids this
        // fragment sends. Ids not listed are ignored.
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.orderCount:
                getOrderCountFinish(result);
                break;

            case Urls.ActionId.orderList:
                getAllOrderDataFinish(result);
                break;

            case Urls.ActionId.changeOrder:
                changeOrderStatusFinish(result);
                break;

            case Urls.ActionId.cancelOrder:
                cancelOrderStatusFinish(result);
                break;

            case Urls.ActionId.delOrder:
                deleteOrderFinish(result);
                break;

            case Urls.ActionId.checkOrderCanPay:
                checkCanPayFinish(result);
                break;
        }
    }

    /**
     * Order id saved by onConfirmClicked on every confirm tap, whatever the state.
     * checkCanPayFinish uses it as the order to cancel.
     */
    private String mCancleOrderId;

    /**
     * A successful check only leads to a cancel prompt when an order id was saved earlier.
     * Confirming posts orderState 90 with an empty freight number, the same cancel request used in
     * onCancleClicked. A failed check shows a tip instead.
     */
    private void checkCanPayFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (!TextUtils.isEmpty(mCancleOrderId)) {
                showTips("订单取消后，此次交易将关闭，是否确认取消？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", mCancleOrderId);
                        param.add("orderState", 90);
                        param.add("freightNo", "");
                        _PostEntry("order/cancelOrder.do", param,
                                Urls.ActionId.cancelOrder, true);
                    }
                }, null);
            }
        } else {
            showTips("支付审核中，不可取消订单", null);
        }
    }

    // 取消订单
    private void cancelOrderStatusFinish(ResponseEntry result) {
        // After a cancel succeeds, the current tab is reloaded from page 1 and the badges are
        // refreshed, so the cancelled order moves out of its tab.
        if (result.isSuccess()) {
            showTips("取消订单成功", null);
            getClassifyData(true, mType);
            getOrderCount();
        } else {
            showTips("取消订单失败：" + result.getMsg(), null);
        }
    }

    // 更改订单状态
    private void changeOrderStatusFinish(ResponseEntry result) {
        // Success and failure of a state change are only logged. The user sees the result through
        // the list and badge reload.
        if (result.isSuccess()) {
            Log.e("更改订单状态成功", "更改订单状态成功");
            getClassifyData(true, mType);
            getOrderCount();
        } else {
            Log.e("更改订单状态失败：", result.getMsg());
        }
    }

    // 删除订单
    private void deleteOrderFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            showTips("删除订单成功", null);
            getClassifyData(true, mType);
            getOrderCount();
        } else {
            showTips("删除订单失败：" + result.getMsg(), null);
        }
    }

    // 获取订单的数量
    private void getOrderCountFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // The data payload is parsed as an OrderNumBean holding three counts as strings. Each
            // count drives one badge the same way.
            OrderNumBean OrderNum = FJson.getObject(result.getData().toString(), OrderNumBean.class);
            String unconfirm = OrderNum.getUnconfirm();
            // The "0".equals test comes first and the null test comes before unconfirm.equals(""),
            // so a null count hides the badge instead of throwing. For example, "3" shows the
            // badge with 3, while "0", null and "" all hide it.
            if ("0".equals(unconfirm) || unconfirm == null || unconfirm.equals("")) {
                tv_no_confirm_ring.setText("");
                tv_no_confirm_ring.setVisibility(View.GONE);
            } else {
                tv_no_confirm_ring.setText(unconfirm);
                tv_no_confirm_ring.setVisibility(View.VISIBLE);
            }

            String unsend = OrderNum.getUnsend();
            if ("0".equals(unsend) || unsend == null || unsend.equals("")) {
                tv_no_goods_ring.setText("");
                tv_no_goods_ring.setVisibility(View.GONE);
            } else {
                tv_no_goods_ring.setText(unsend);
                tv_no_goods_ring.setVisibility(View.VISIBLE);
            }

            String uncomment = OrderNum.getUncomment();
            if ("0".equals(uncomment) || uncomment == null || uncomment.equals("")) {
                tv_no_comment_ring.setText("");
                tv_no_comment_ring.setVisibility(View.GONE);
            } else {
                tv_no_comment_ring.setText(uncomment);
                tv_no_comment_ring.setVisibility(View.VISIBLE);
            }

        } else {
            showTips(result.getMsg(), null);
        }
    }

    // 获取全部订单信息
    private void getAllOrderDataFinish(ResponseEntry result) {
        // The refresh spinner is stopped first, so it stops whether the load succeeded, came back
        // empty or failed.
        mListView.onRefreshComplete();
        if (result.isSuccess()) {
            String json = result.getData().toString();
            // An empty or "[]" payload means no rows. On page 1 the list is cleared, so the tab
            // shows as empty. On a later page pageNo steps back, for example from 3 to 2, so the
            // next pull-up asks for page 3 again.
            if (TextUtils.isEmpty(json) || "[]".equals(json)) {
                if (pageNo == 1) {
                    mData.clear();
                } else if (pageNo > 1) {
                    pageNo--;
                }
            } else {
                OrderListBean order = FJson.getObject(result.getData().toString(),
                        OrderListBean.class);
                List<DataList> data = order.getDataList();
                // Only page 1 replaces the list. Later pages are appended, so rows build up across
                // pull-ups until a full reload.
                if (pageNo == 1) {
                    mData.clear();
                }
                // A parsed bean with a null or empty dataList is treated like an empty page for
                // pageNo, but on page 1 the list has already been cleared.
                if (data != null && data.size() > 0) {
                    mData.addAll(data);
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }
            // The adapter gets the same mData list back after each successful load, including the
            // empty and cleared cases.
            mAdapter.setDataList(mData);
        } else {
            // A failed load only undoes a page step when past page 1. The rows already shown are
            // kept.
            if (pageNo > 1) {
                pageNo--;
            }
            showTips("加载供应订单列表失败:" + result.getMsg(), null);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 全部
            case R.id.tv_all:
                mType = ORDER_ALL;
                tv_all_line.setVisibility(View.VISIBLE);
                tv_no_confirm_line.setVisibility(View.INVISIBLE);
                tv_no_goods_line.setVisibility(View.INVISIBLE);
                tv_no_comment_line.setVisibility(View.INVISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;
            // 待确认
            case R.id.tv_no_confirm:
                mType = ORDER_WAIT_CONFIRM;
                tv_all_line.setVisibility(View.INVISIBLE);
                tv_no_confirm_line.setVisibility(View.VISIBLE);
                tv_no_goods_line.setVisibility(View.INVISIBLE);
                tv_no_comment_line.setVisibility(View.INVISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;
            // 待发货
            case R.id.tv_no_goods:
                mType = ORDER_WAIT_SEND;
                tv_all_line.setVisibility(View.INVISIBLE);
                tv_no_confirm_line.setVisibility(View.INVISIBLE);
                tv_no_goods_line.setVisibility(View.VISIBLE);
                tv_no_comment_line.setVisibility(View.INVISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;
            // 待评价
            case R.id.tv_no_comment:
                mType = ORDER_WAIT_EVALUATE;
                tv_all_line.setVisibility(View.INVISIBLE);
                tv_no_confirm_line.setVisibility(View.INVISIBLE);
                tv_no_goods_line.setVisibility(View.INVISIBLE);
                tv_no_comment_line.setVisibility(View.VISIBLE);
                getClassifyData(true, mType);
                getOrderCount();
                break;
        }
    }

    // 接口 供应订单列表的取消接口的回调方法
    @Override
    public void onCancleClicked(final String orderId,
            final String orderStatus,
            final String orderNumber) {
        // An order still waiting for confirmation is cancelled on CancelOrderActivity. Any other
        // state asks first, then posts cancelOrder with orderState 90 and an empty freight number.
        // The result goes to cancelOrderStatusFinish.
        if (ORDER_WAIT_CONFIRM.equals(orderStatus)) {
            Intent intent = new Intent(mContext, CancelOrderActivity.class);
            intent.putExtra("orderId", orderId);
            mContext.startActivity(intent);
        } else {
            showTips("订单取消后，此次交易将关闭，是否确认取消？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OkHttpParam param = new OkHttpParam();
                    param.add("orderId", orderId);
                    param.add("orderState", 90);
                    param.add("freightNo", "");
                    _PostEntry("order/cancelOrder.do", param, Urls.ActionId.cancelOrder,
                            true);
                }
            }, null);
        }
    }

    /**
     * Asks whether the order can still be cancelled. The answer comes back under checkOrderCanPay
     * and is handled by checkCanPayFinish.
     */
    private void checkCanPay(String orderId) {
        OkHttpParam param = new OkHttpParam();
        param.add("orderId", orderId);
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        _PostEntry("order/checkOrderCanPay.do", param, Urls.ActionId.checkOrderCanPay, true);
    }

    String labourCosts = "";

    // 接口 供应订单列表的确认接口的回调方法
    @Override
    public void onConfirmClicked(final String orderState,
            final String LogisticsType,
            final String orderId,
            final String realName,
            final String userId,
            final String orderNumber,
            final String sellerEvaCnt,
            final String buyerEvaCnt,
            final String labourCosts,
            final String freightNo) {
        // Saved before any branch, so a later checkCanPayFinish works on the order that was
        // confirmed most recently.
        mCancleOrderId = orderId;
        // Checks for each state in turn, so exactly one branch runs. A state that no branch
        // matches does nothing.
        if (ORDER_WAIT_CONFIRM.equals(orderState)) {
            // With no labour costs yet, the fee screen opens and the host activity is finished.
            // Otherwise, after the prompt, the order moves to state 40.
            if (labourCosts == null || labourCosts.equals("")) {
                Intent intent = new Intent(mContext, AddFeiyongActivity.class);
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
                getActivity().finish();
            } else {
                showTips("确认订单后，等待买家支付货款", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", orderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        param.add("orderState", 40);
                        param.add("freightNo", "");
                        _PostEntry("order/changeOrder.do", param,
                                Urls.ActionId.changeOrder, true);
                    }
                }, null);
            }

        } else if (ORDER_WAIT_SEND.equals(orderState)) {
            // LogisticsType "1" needs a freight number, so it goes through the shipping dialog.
            // Any other type confirms and posts state 60 with an empty freight number.
            if ("1".equals(LogisticsType)) {
                showSendGoodsDialog(orderId);
            } else {
                showTips("是否确认已发货?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpParam param = new OkHttpParam();
                        param.add("orderId", orderId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        param.add("orderState", 60);
                        param.add("freightNo", "");
                        _PostEntry("order/changeOrder.do", param,
                                Urls.ActionId.changeOrder, true);
                    }
                }, null);
            }
        } else if ("60".equals(orderState)) {
            // State 60 only opens the logistics screen, passing the order id.
            Intent it = new Intent(getActivity(), MaterialFlowActivity.class);
            it.putExtra("orderId", orderId);
            startActivity(it);
        } else if (ORDER_WAIT_EVALUATE.equals(orderState)) {

            // sellerEvaCnt must be a decimal integer string, or parseInt throws
            // NumberFormatException. A count above 0 means this side has already evaluated, so
            // only a tip is shown.
            int sellerCnt = Integer.parseInt(sellerEvaCnt);
            if (sellerCnt > 0) {
                showTips("您已发布评价，请等待买家评价。", null);
            } else {
                Intent intent = new Intent(mContext, EvaluateActivity.class);
                intent.putExtra("type", "1");
                // The state change to 80 is posted and the evaluate screen is started without
                // waiting for the reply. The reply is handled later by changeOrderStatusFinish.
                OkHttpParam param = new OkHttpParam();
                param.add("orderId", orderId);
                param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                param.add("orderState", 80);
                param.add("freightNo", freightNo);
                _PostEntry("order/changeOrder.do", param, Urls.ActionId.changeOrder, true);
                // isSelfLogistics is set only for LogisticsType "50" (false) or "1" (true). For
                // any other type the extra is left out.
                if ("50".equals(LogisticsType)) {
                    intent.putExtra("isSelfLogistics", false);
                } else if ("1".equals(LogisticsType)) {
                    intent.putExtra("isSelfLogistics", true);
                }

                intent.putExtra("orderId", orderId);
                intent.putExtra("name", realName);
                intent.putExtra("commentedId", userId);
                intent.putExtra("sellerEvaCnt", sellerEvaCnt);
                intent.putExtra("BuyerEvaCnt", buyerEvaCnt);
                mContext.startActivity(intent);
            }

        } else if ("90".equals(orderState) ||
                "80".equals(orderState) ||
                "20".equals(orderState) ||
                "30".equals(orderState)) {
            // States 90, 80, 20 and 30 can only be deleted, after the user confirms. The reply
            // goes to deleteOrderFinish.
            showTips("订单删除后将不能再回复，是否确认删除？", new View.OnClickListener() {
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

    // 显示发货确认弹窗
    protected void showSendGoodsDialog(final String orderId) {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_image);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fahuo);
        // The window attributes are read before show() and set again after it, with gravity set to
        // centre before the dialog appears.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        final EditText editText = (EditText) dialog.findViewById(R.id.et_number);
        Button btn_one = (Button) dialog.findViewById(R.id.btn_neg);
        Button btn_two = (Button) dialog.findViewById(R.id.btn_pos);
        dialog.getWindow().setGravity(Gravity.CENTER);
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
                // The entered freight number is trimmed. A blank entry closes the dialog and shows
                // a tip, so the user has to open the dialog again to retry.
                String freightNo = editText.getText().toString().trim();
                if (TextUtils.isEmpty(freightNo)) {
                    dialog.dismiss();
                    showTips("请输入物流方提供的货运单号", null);
                } else {
                    // A non-blank number is posted with orderState 60 under the changeOrder id.
                    // The dialog closes right after posting, without waiting for the reply.
                    OkHttpParam param = new OkHttpParam();
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    param.add("orderId", orderId);
                    param.add("orderState", 60);
                    param.add("freightNo", freightNo);
                    _PostEntry("order/changeOrder.do", param,
                            Urls.ActionId.changeOrder,
                            true);
                    dialog.dismiss();
                }
            }
        });
    }

}
