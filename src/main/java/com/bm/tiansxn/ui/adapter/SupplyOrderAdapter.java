/*
 * Binds one order row for the seller side of an order list. Convert fills the item_order layout
 * from a DataList, sizes the product image to a quarter of the screen width, formats the money
 * fields, and then uses the order state to choose the status text and which action buttons are
 * shown. Clicks do little work here: listener objects built on each bind carry that row's values
 * to the OnClickCancleListener or OnClickConfirmListener set on the adapter, or to the inherited
 * listener for a whole-row click. Only the modify button acts on its own, by opening
 * ModifActivity.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.DataList;
import com.bm.tiansxn.ui.activity.ModifActivity;
import com.bm.tiansxn.utils.PreciseCompute;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

/**
 * Rows use R.layout.item_order, which is passed to the base class, so every view id that Convert
 * looks up must exist in that layout.
 */
public class SupplyOrderAdapter extends AdapterBase<DataList> {
    /**
     * The context is kept for resources, image loading and starting ModifActivity from
     * ModifiClickListener.
     */
    Context mContext;
    /**
     * This is the same list handed to the base class; Convert reads it by position, while the row
     * click reports getItem(position).
     */
    List<DataList> mData;
    /**
     * Screen width is read once in the constructor, so rows keep the size computed at creation
     * even if the screen width changes later.
     */
    int width;
    /**
     * Both callback fields are read when a click happens, not when a row is bound, so setting them
     * after rows are bound still takes effect; while a field is null, its clicks are ignored.
     */
    OnClickCancleListener mOnClickCancleListener;
    OnClickConfirmListener mOnClickConfirmListener;
    /**
     * This is the action code passed to the inherited listener when a whole row is tapped, so the
     * receiver can tell row taps apart from other actions.
     */
    public static final int OPERATE_CLICK = 0x81;

    public SupplyOrderAdapter(Context context, List<DataList> data) {
        super(context, data, R.layout.item_order);
        mContext = context;
        mData = data;
        // Width is in pixels, and the image size in Convert is computed in pixels as well.
        width = ScreenUtils.getScreenWidth(mContext);

    }

    /**
     * Convert writes many fields twice, and the later write wins. It first fills text, then
     * applies the logistics-type branch, then the isChanged price branch, and then the order-state
     * branch, which decides visibility and button labels. A view that no branch touches keeps
     * whatever an earlier bind of the same row view gave it.
     */
    @Override
    public void Convert(final int position, View contentView) {
        // 订单状态10待确认；20买家取消；30卖家取消；40、41待付款；50待发货；51等待买家确认价格；
        // 60待收货;70待评价;80已完成;90失败。
        final DataList data = mData.get(position); // 购买列表的数据

        // getLogisticsType() must not return null, because toString() is called on it directly.
        // trim() lets values with stray spaces still match "50", "10" or "40" below.
        final String LogisticsType = data.getLogisticsType().toString().trim();
        final String orderState = data.getOrderState();
        final String freightNo = data.getFreightNo();
        final String orderId = data.getOrderId();// 订单ID
        final String userId = data.getBuyerId(); // 买家ID
        final String CheckType = data.getCheckType(); // 审核状态
        final String UnitPrice = data.getUnitPrice(); // 单价
        final String OrderQty = data.getOrderQty(); // 数量
        final String Subtotal = data.getSubtotal(); // 合计
        final ImageView iv =  Get(contentView, R.id.iv_img);
        int padding = ScreenUtils.dip2px(mContext, 30);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv
                .getLayoutParams();
        // The image is square, with a side of (screen width − 30dp) / 4. For example, on a 1080px
        // screen at density 3, padding is 90px, so the side is (1080 − 90) / 4 = 247px after
        // integer division.
        param.width = (width - padding) / 4;
        param.height = param.width;
        iv.setLayoutParams(param);
        XGlide.init(mContext).display(iv, data.getSupplyPic());
        TextView tv_buyname =  Get(contentView, R.id.tv_comment);// 买家名称

        String mRealname = data.getRealName();
        tv_buyname.setText(mRealname);
        ImageView mImagRealname = (ImageView) Get(contentView,
                R.id.image_realname);
        ImageView mImageHonesty = (ImageView) Get(contentView,
                R.id.image_honesty);
        TextView tv_fu =  Get(contentView, R.id.tv_fu);
        TextView tv_fuway = (TextView) Get(contentView, R.id.tv_fuway);
        RelativeLayout ll_huo = Get(contentView, R.id.ll_huo);

        TextView tv_price_number = Get(contentView, R.id.tv_price_number);
        TextView tv_total_price = (TextView) Get(contentView,
                R.id.tv_total_price);
        // Only "1", "2" and "3" are handled. "1" hides the badge, "2" shows ic_realname and "3"
        // shows ic_company; any other value leaves the badge as the previous bind left it.
        String mIsrealname = data.getBuyUserIsrealname();
        if ("1".equals(mIsrealname)) {
            mImagRealname.setVisibility(View.GONE);
        } else if ("2".equals(mIsrealname)) {
            mImagRealname.setVisibility(View.VISIBLE);
            mImagRealname.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.ic_realname));
        } else if ("3".equals(mIsrealname)) {
            mImagRealname.setVisibility(View.VISIBLE);
            mImagRealname.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.ic_company));
        }

        TextView tv_goods_name =  Get(contentView, R.id.tv_goods_name);// 品种名称
        tv_goods_name.setText(data.getCategoryName());
        // This looks up R.id.tv_price_number, the same view as tv_price_number above, so this
        // unit-price text is replaced later by the isChanged branch.
        TextView tv_unit_price =  Get(contentView,
                R.id.tv_price_number);
        tv_unit_price.setText("￥" + data.getUnitPrice());// 单价金额
        TextView tv_price_unit =  Get(contentView,
                R.id.tv_price_unit);
        tv_price_unit.setText(data.getPriceUnit());// 单价单位

        TextView tv_spec_info =  Get(contentView, R.id.tv_spec_info);// 规格描述
        tv_spec_info.setText(data.getSpec());
        TextView tv_address =  Get(contentView, R.id.tv_address);// 送货地址
        tv_address.setText(data.getDeliveryAddress());
        TextView tv_tswl_price =  Get(contentView,
                R.id.tv_tswl_price);
        TextView tv_goods_count = (TextView) Get(contentView,
                R.id.tv_goods_count);
        tv_goods_count.setText("共" + data.getOrderQty() + data.getQtyUnit());// 数量件数

        TextView tv_tswl =  Get(contentView, R.id.tv_tswl);// 物流类型
        TextView tv_time =  Get(contentView, R.id.tv_time);
        TextView tv_huokuan =  Get(contentView, R.id.tv_huokuan);
        TextView tv_huokuannew =  Get(contentView,
                R.id.tv_huokuannew);
        tv_huokuan.setText("￥" + data.getSubtotal());
        TextView tv_wuliu =  Get(contentView, R.id.tv_wuliu);
        // The raw logistics cost is kept as a string, so the check further down can treat null, ""
        // and "0" all as no cost.
        String fright = data.getLogisticsCost();// 物流费用
        tv_wuliu.setText("￥" + data.getLogisticsCost());
        TextView tv_rengong =  Get(contentView,
                R.id.tv_rengong);
        // The raw labour cost decides both the "not yet added" display and, in state 10, whether
        // the confirm button reads "添加费用" or "确认订单".
        String labor = data.getLabourCosts();// 人工费用
        tv_rengong.setText("￥" + data.getLabourCosts());
        tv_rengong.setTextColor(mContext.getResources().getColor(R.color.green));
        // This is the same view as tv_total_price, so the grand total written here and in the
        // logistics branch below is overwritten by the isChanged branch further down.
        TextView tv_total =  Get(contentView,
                R.id.tv_total_price);
        tv_total.setText("￥" + data.getGrandTotal());// 应付总额

        String goods = data.getGrandTotal();

        final Button bt_xiugai =  Get(contentView, R.id.bt_xiugai);

        // "50" is self-arranged logistics and hides the logistics price; "10" and "40" show it.
        // Other values leave the logistics label and its price as the recycled row had them.
        if ("50".equals(LogisticsType)) {
            tv_tswl_price.setVisibility(View.GONE);// 物流价格隐藏
            tv_tswl.setText("自助物流");// 物流类型
            tv_total.setText("￥" + goods);// 应付总额
        } else if ("10".equals(LogisticsType)) {
            tv_tswl_price.setVisibility(View.VISIBLE);
            tv_tswl.setText("田上物流(冷链)");
            tv_total.setText("￥" + data.getSubtotal());// 委托物流：（冷链物流）应付总额
        } else if ("40".equals(LogisticsType)) {
            tv_tswl_price.setVisibility(View.VISIBLE);
            tv_tswl.setText("田上物流(非冷链)");
            tv_total.setText("￥" + data.getSubtotal());// 委托物流：（非冷链物流）应付总额
        }

        final String orderNumber = data.getOrderNo();
        final String sellEvaluate = data.getSellUserEvalCnt();
        final String buyEvaluate = data.getBuyUserEvalCnt();
        TextView tv_cancle = Get(contentView,
                R.id.tv_cancle);// 取消订单
        // A new listener is attached on every bind, so a recycled view always reports the current
        // row's id, state and number, not those of the row it showed before.
        tv_cancle.setOnClickListener(new mCancleListener(orderId, orderState,
                orderNumber));

        TextView tv_confirm =  Get(contentView, R.id.tv_confirm);// 确认订单
        // The buyer display name passed here comes from getBuyUserName(), not from the
        // getRealName() value shown in tv_buyname.
        tv_confirm.setOnClickListener(new mConfirmListener(orderState,
                LogisticsType, orderId, data.getBuyUserName(), userId,
                orderNumber, sellEvaluate, buyEvaluate, labor, freightNo));

        final TextView tv_no_confirm = (TextView) Get(contentView,
                R.id.tv_no_confirm);// 订单状态
        tv_no_confirm.setTextColor(mContext.getResources().getColor(
                R.color.green));

        LinearLayout ll_item_click = (LinearLayout) Get(contentView,
                R.id.ll_item_click);
        // The tap goes to mListener, which is inherited from the base class. It is null-checked
        // because no row-click listener may have been set.
        ll_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(OPERATE_CLICK, position,
                            getItem(position));
                }
            }
        });
        RelativeLayout re_fukuan =  Get(contentView, R.id.re_fukuan);
        TextView chang_price =  Get(contentView, R.id.chang_price);
        // Goods amounts are reformatted through PreciseCompute, which replaces the unformatted
        // subtotal written to tv_huokuan earlier.
        tv_huokuan.setText("￥" + PreciseCompute.formatValue(data.getSubtotal()));
        tv_huokuannew.setText("￥"
                + PreciseCompute.formatValue(data.getFinalSubtotal()));
        // getIsChanged() must not be null. When it is "1", the original unit price and grand total
        // are shown; any other value shows the changed unit price and the final grand total.
        if (data.getIsChanged().equals("1")) {
            tv_price_number.setText("￥"
                    + PreciseCompute.formatValue(data.getUnitPrice()));
            tv_total_price.setText("￥"
                    + PreciseCompute.formatValue(data.getGrandTotal()));
        } else {
            tv_price_number.setText("￥"
                    + PreciseCompute.formatValue(data.getChangedUnitPrice()));
            tv_total_price.setText("￥"
                    + PreciseCompute.formatValue(data.getFinalGrandTotal()));
        }

        // A cost of null, empty or exactly "0" shows "￥0.00" without calling formatValue. A value
        // such as "0.0" still goes through formatValue.
        if (fright != null && !"".equals(fright) && !"0".equals(fright)) {
            tv_wuliu.setText("￥" + PreciseCompute.formatValue(data.getLogisticsCost()));
        } else {
            tv_wuliu.setText("￥0.00");
        }
        // This repeats the labour check made earlier, so a row without labour cost always ends up
        // showing red "尚未添加". A row with labour cost shows the formatted amount in green.
        if (labor != null && !labor.equals("")) {
            tv_rengong.setText("￥" + PreciseCompute.formatValue(labor));
            tv_rengong.setTextColor(mContext.getResources().getColor(
                    R.color.green));
        } else {
            tv_rengong.setText("尚未添加");
            tv_rengong.setTextColor(Color.RED);
        }
        // 金额越长，字号越小
        if (tv_wuliu.getText().toString().length() > 10) {
            tv_wuliu.setTextSize(10);
        } else if (tv_wuliu.getText().toString().length() > 8) {
            tv_wuliu.setTextSize(13);
        } else if (tv_wuliu.getText().toString().length() > 6) {
            tv_wuliu.setTextSize(15);
        }
        // The same length thresholds apply to each amount, counting the "￥" sign. For example,
        // "￥1234.56" has 8 characters and gets 15sp, while "￥123456.78" has 10 characters and gets
        // 13sp. Texts of 6 characters or fewer keep the size left by any earlier bind.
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

        // Order state drives button text and visibility. The labels set here must match the
        // branches in the OnClickConfirmListener implementation, which receives only the raw state
        // and logistics type, not the label. States outside the listed set leave the whole action
        // area as the recycled row had it. Both buttons start enabled; 51 and 60 disable them.
        tv_confirm.setEnabled(true);
        tv_cancle.setEnabled(true);
        // State 10 (awaiting confirmation) hides all payment and modify views. Its action button
        // depends on labour cost: without labour cost the seller must add fees first, and with it
        // the seller can confirm.
        if ("10".equals(orderState)) {
            bt_xiugai.setVisibility(View.GONE);
            ll_huo.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            tv_fu.setVisibility(View.GONE);
            tv_fuway.setVisibility(View.GONE);
            // The same null or empty test as above; the confirm listener receives the labour
            // value, so it can tell the two labels apart.
            if (labor == null || labor.equals("")) {
                tv_no_confirm.setText("待确认");// 订单状态
                tv_time.setText(data.getTimeOut());
                tv_rengong.setText("尚未添加");
                tv_rengong.setTextColor(Color.RED);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.VISIBLE);
                tv_confirm.setText("添加费用");
                tv_cancle.setText("取消订单");

            } else {
                tv_no_confirm.setText("待确认");// 订单状态
                tv_time.setText(data.getTimeOut());
                tv_rengong.setTextColor(mContext.getResources().getColor(
                        R.color.green));
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.VISIBLE);
                tv_confirm.setText("确认订单");
                tv_cancle.setText("取消订单");
            }
            tv_confirm.setTextColor(Color.WHITE);
            tv_confirm.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.shape_green_bt));
            tv_cancle.setTextColor(Color.GRAY);
            tv_cancle.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.shape_cancle_bt));
        }

        else if ("20".equals(orderState) || "30".equals(orderState)
                || "90".equals(orderState)) {
            // States 20, 30 and 90 are all shown as cancelled, with the cancel reason in
            // parentheses. The only action left is delete, through the confirm callback.
            ll_huo.setVisibility(View.GONE);
            tv_fu.setVisibility(View.GONE);
            tv_fuway.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            bt_xiugai.setVisibility(View.GONE);
            tv_no_confirm.setText("已取消");// 订单状态
            tv_no_confirm.setTextColor(Color.RED);
            tv_time.setText("(" + data.getCancelledReason() + ")");
            tv_confirm.setText("删除订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_cancle.setVisibility(View.GONE);
            tv_confirm.setTextColor(Color.WHITE);
            tv_confirm.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.shape_green_bt));
        }
        // 待付款
        else if ("40".equals(orderState) || "41".equals(orderState)) {
            // States 40 and 41 show a grey caption on a white background instead of an action. The
            // view stays enabled, so a tap still reaches the confirm callback with the state.
            tv_fu.setVisibility(View.GONE);
            tv_fuway.setVisibility(View.GONE);
            ll_huo.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            bt_xiugai.setVisibility(View.GONE);
            tv_no_confirm.setText("待付款");// 订单状态
            tv_time.setText(data.getTimeOut());
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("等待买家付款");
            tv_confirm.setTextColor(Color.GRAY);
            tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_cancle.setVisibility(View.GONE);
        }// 待发货
        else if ("50".equals(orderState)) {
            // From state 50 onward the payment mode is shown. getPayMode() must not be null: "1"
            // means staged payment, and any other value means face-to-face payment.
            tv_fu.setVisibility(View.VISIBLE);
            tv_fuway.setVisibility(View.VISIBLE);
            if (data.getPayMode().equals("1")) {
                tv_fuway.setText("阶段性付款");
            } else {
                tv_fuway.setText("面对面付款");
            }
            tv_no_confirm.setText("待发货");// 订单状态
            tv_time.setText("");
            tv_cancle.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            ll_huo.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            tv_confirm.setText("确认发货");

            // The modify button appears only when getIsChanged() is "1", the same flag that
            // selects the original prices above.
            if (data.getIsChanged().equals("1")){
                bt_xiugai.setVisibility(View.VISIBLE);
            }else {
                bt_xiugai.setVisibility(View.GONE);
            }
            // The modify listener is attached only in state 50. In other states the button is
            // hidden, so a stale listener on a recycled row cannot be tapped.
            bt_xiugai.setOnClickListener(new ModifiClickListener(orderId, UnitPrice, OrderQty, labor, Subtotal));

            tv_confirm.setTextColor(Color.WHITE);
            tv_confirm.setEnabled(true);
            tv_confirm.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.shape_green_bt));

        }else if("51".equals(orderState)){   //等待买家确认价格
            // State 51 is also labelled "待发货", but it shows ll_huo and a disabled confirm view
            // while the buyer confirms the price.
            tv_fu.setVisibility(View.VISIBLE);
            tv_fuway.setVisibility(View.VISIBLE);
            if (data.getPayMode().equals("1")) {
                tv_fuway.setText("阶段性付款");
            } else {
                tv_fuway.setText("面对面付款");
            }

            tv_no_confirm.setText("待发货");// 订单状态
            tv_time.setText("");
            ll_huo.setVisibility(View.VISIBLE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            bt_xiugai.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("等待买家确认价格");
            tv_confirm.setTextColor(Color.GRAY);
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundColor(Color.parseColor("#ffffff"));

        }// 待收货
        else if ("60".equals(orderState)) {
            // State 60 (awaiting receipt) always shows a disabled cancel view as a status caption.
            // Whether "查看物流" is also offered depends on the logistics type.
            tv_no_confirm.setText("待收货");// 订单状态
            tv_time.setText(data.getTimeOut());
            bt_xiugai.setVisibility(View.GONE);
            ll_huo.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            tv_fu.setVisibility(View.VISIBLE);
            tv_fuway.setVisibility(View.VISIBLE);
            if (data.getPayMode().equals("1")) {
                tv_fuway.setText("阶段性付款");
            } else {
                tv_fuway.setText("面对面付款");
            }
            // Only a logistics type of exactly "1" offers the logistics view; every other value,
            // including "10", "40" and "50" from above, falls to the caption-only layout.
            if ("1".equals(LogisticsType)) {
                tv_confirm.setVisibility(View.VISIBLE);
                tv_confirm.setEnabled(true);
                tv_confirm.setText("查看物流");
                tv_confirm.setTextColor(Color.GRAY);
                tv_confirm.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.shape_cancle_bt));
                // The cancel view is reused as a disabled status caption here; every bind enables
                // it again before the state branches.
                tv_cancle.setVisibility(View.VISIBLE);
                tv_cancle.setText("等待买家确认收货");
                tv_cancle.setEnabled(false);
                tv_cancle.setTextColor(Color.GRAY);
                tv_cancle.setBackgroundColor(Color.parseColor("#ffffff"));

            } else {
                tv_confirm.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.VISIBLE);
                tv_cancle.setText("等待买家确认收货");
                tv_cancle.setEnabled(false);
                tv_cancle.setTextColor(Color.GRAY);
                tv_cancle.setBackgroundColor(Color.parseColor("#ffffff"));

            }
        }// 待评价
        else if ("70".equals(orderState)) {
            // State 70 offers evaluation through the confirm callback. The evaluation counts
            // passed to the confirm listener are available to its receiver for this case.
            tv_no_confirm.setText("待评价");// 订单状态
            tv_time.setText("");
            tv_confirm.setText("进行评价");
            tv_fu.setVisibility(View.VISIBLE);
            tv_fuway.setVisibility(View.VISIBLE);
            bt_xiugai.setVisibility(View.GONE);
            ll_huo.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            bt_xiugai.setVisibility(View.GONE);
            if (data.getPayMode().equals("1")) {
                tv_fuway.setText("阶段性付款");
            } else {
                tv_fuway.setText("面对面付款");
            }
            tv_confirm.setTextColor(Color.WHITE);

            tv_confirm.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.shape_green_bt));
            tv_confirm.setVisibility(View.VISIBLE);
            tv_cancle.setVisibility(View.GONE);
        }// 已完成
        else if ("80".equals(orderState)) {
            // State 80 (completed) offers only delete; the time text is cleared.
            tv_no_confirm.setText("已完成");// 订单状态
            tv_fu.setVisibility(View.VISIBLE);
            tv_fuway.setVisibility(View.VISIBLE);
            bt_xiugai.setVisibility(View.GONE);
            ll_huo.setVisibility(View.GONE);
            re_fukuan.setVisibility(View.GONE);
            chang_price.setVisibility(View.GONE);
            bt_xiugai.setVisibility(View.GONE);
            if (data.getPayMode().equals("1")) {
                tv_fuway.setText("阶段性付款");
            } else {
                tv_fuway.setText("面对面付款");
            }

            tv_time.setText("");
            tv_confirm.setText("删除订单");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_cancle.setVisibility(View.GONE);

            tv_confirm.setTextColor(Color.WHITE);
            tv_confirm.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.shape_green_bt));
        }

    }

    /**
     * Captures the order id, state and number at bind time and forwards them on click. The
     * receiver decides what cancelling means for that state.
     */
    public class mCancleListener implements View.OnClickListener {
        private String mOrderId, mOrderStatu, mOrderNumber;

        public mCancleListener(String orderId, String orderState,
                               String orderNumber) {
            this.mOrderId = orderId;
            this.mOrderStatu = orderState;
            this.mOrderNumber = orderNumber;
        }

        @Override
        public void onClick(View v) {
            // The callback is looked up at click time; if no cancel listener is set, the click
            // does nothing.
            if (mOnClickCancleListener != null) {
                mOnClickCancleListener.onCancleClicked(mOrderId, mOrderStatu,
                        mOrderNumber);
            }

        }

    }


    /**
     * Returns the callback currently used by every row's cancel view.
     */
    public OnClickCancleListener getOnClickCancleListener() {
        return mOnClickCancleListener;
    }

    /**
     * Replacing the callback takes effect immediately for rows that are already bound, because
     * rows reach it through the adapter field.
     */
    public void setOnClickCancleListener(
            OnClickCancleListener onClickCancleListener) {
        this.mOnClickCancleListener = onClickCancleListener;
    }

    /**
     * The arguments are the order id, the raw order state and the order number, in that order, as
     * passed by mCancleListener.
     */
    public interface OnClickCancleListener {
        public void onCancleClicked(String orderId, String OrderStatu,
                                    String OrderNumber);
    }

    /**
     * Returns the callback currently used by every row's confirm view.
     */
    public OnClickConfirmListener getOnClickConfirmListener() {
        return mOnClickConfirmListener;
    }

    /**
     * Like the cancel setter, this affects rows that are already bound.
     */
    public void setOnClickConfirmListener(
            OnClickConfirmListener onClickConfirmListener) {
        this.mOnClickConfirmListener = onClickConfirmListener;
    }

    /**
     * The receiver gets only raw codes, the state and logistics type, and must map them to the
     * same actions the row labels show. Argument order must match the call in
     * mConfirmListener.onClick.
     */
    public interface OnClickConfirmListener {
        public void onConfirmClicked(String OrderSatus, String FreightType,
                                     String OrderId, String BuyerName, String BuyId, String OrderNumber,
                                     String SellEvaluate, String BuyEvaluate, String labor,
                                     String freightNo);
    }

    /**
     * Holds a snapshot of one row's values taken in Convert. Later changes to the DataList are not
     * seen until the row is bound again.
     */
    public class mConfirmListener implements View.OnClickListener {
        String mOrderSatus, mFreightType, mOrderId, mRealName, mUserId,
                mOrderNumber, mSellerEvaCnt, mBuyerEvaCnt;
        String labourCosts;
        String freightNo;

        public mConfirmListener(String OrderSatus, String FreightType,
                                String OrderId, String RealName, String UserId, String OrderNumber,
                                String SellerEvaCnt, String BuyerEvaCnt, String labor,
                                String freightNo) {
            // Field order differs from parameter order only in where freightNo is stored; all ten
            // values are kept unchanged.
            mOrderSatus = OrderSatus;
            mFreightType = FreightType;
            mOrderId = OrderId;
            mRealName = RealName;
            mUserId = UserId;
        this.freightNo=freightNo;
            mOrderNumber = OrderNumber;
            mSellerEvaCnt = SellerEvaCnt;
            mBuyerEvaCnt = BuyerEvaCnt;
            labourCosts = labor;
        }

        @Override
        public void onClick(View v) {
            // The ten values are passed in the order the interface declares, with labourCosts and
            // freightNo last.
            if (mOnClickConfirmListener != null) {
                mOnClickConfirmListener.onConfirmClicked(mOrderSatus,
                        mFreightType, mOrderId, mRealName, mUserId,
                        mOrderNumber, mSellerEvaCnt, mBuyerEvaCnt, labourCosts,freightNo);
            }

        }

    }

    /**
     * Carries the values needed to edit a state-50 order's price into ModifActivity.
     */
    public class ModifiClickListener implements View.OnClickListener {

        String orderId, unitPrice, orderQty, labourCosts, subtotal;

        public ModifiClickListener(String orderId, String unitPrice, String orderQty, String labourCosts, String subtotal) {
            this.orderId = orderId;
            this.unitPrice = unitPrice;
            this.orderQty = orderQty;
            this.labourCosts = labourCosts;
            this.subtotal = subtotal;

        }

        @Override
        public void onClick(View v) {
            // The extras are keyed by these exact strings, so ModifActivity must read the same
            // keys.
            Intent it = new Intent(mContext, ModifActivity.class);
            it.putExtra("orderId", orderId);
            it.putExtra("unitPrice", unitPrice);
            it.putExtra("orderQty", orderQty);
            it.putExtra("labourCosts", labourCosts);
            it.putExtra("subtotal", subtotal);
            // The activity is started from the adapter's context, not from the clicked view's
            // context.
            mContext.startActivity(it);

        }
    }
}
