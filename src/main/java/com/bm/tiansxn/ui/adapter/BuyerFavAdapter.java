/*
 * Binds saved purchase requests to list rows, driven by each item's isDelete and state values. An
 * isDelete of 2 collapses the row to zero height; 1 restores its height and binds it. In a shown
 * row, state 1 fills every field, a remaining-time countdown and an active quote button that
 * reports SUBMIT, while a row tap reports event 257. State 0 fills the same fields but hides the
 * countdown, shows the button as expired and removes both click listeners. Other isDelete or state
 * values change nothing, so the row keeps what its recycled view last showed.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;

import java.util.List;

public class BuyerFavAdapter extends AdapterBase<PurchaseDetail> {
    /**
     * Event code for the quote button, the same value as BuyerAdapter.SUBMIT.
     */
    public static final int SUBMIT = 0x7b;

    public BuyerFavAdapter(Context ctx, List<PurchaseDetail> list) {
        super(ctx, list, R.layout.item_buyer);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_title = Get(convertView, R.id.tv_title);
        TextView tv_price = Get(convertView, R.id.tv_price);
        TextView tv_amountPurchased = Get(convertView, R.id.tv_amountPurchased);
        TextView tv_addr = Get(convertView, R.id.tv_addr);
        TextView tv_unit = Get(convertView, R.id.tv_unit);
        Button btn_submit = Get(convertView, R.id.btn_submit);

        TextView tv_value = Get(convertView, R.id.tv_value);
        TextView tv_chan = Get(convertView, R.id.tv_chan);
        TextView tv_num = Get(convertView, R.id.tv_num);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_time_value = Get(convertView, R.id.tv_time_value);

        // The container whose height hides or restores the whole row.
        LinearLayout item_buyer = Get(convertView, R.id.item_buyer);
        // Height 0 hides the row without removing it from the list, so positions still match the
        // data. A recycled view reused for a non-deleted item gets its height back.
        if (getItem(position).getIsDelete() == 2) {
            // The cast requires item_buyer's layout params to be LinearLayout params. A collapsed
            // row's text is not refreshed, but it cannot be seen at zero height.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) item_buyer.getLayoutParams(); //取控件item_buyer当前的布局参数
            linearParams.height = 0;// 控件的高强制设成0
            item_buyer.setLayoutParams(linearParams); //使设置好的布局参数应用到控件item_buyer
        } else if (getItem(position).getIsDelete() == 1) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) item_buyer.getLayoutParams();
            linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            item_buyer.setLayoutParams(linearParams);
            // Each state branch sets the time views, button look and listeners explicitly, because
            // a recycled view may come from a row in the other state.
            if (getItem(position).getState() == 1) {    //1是立即报价，0是已过期

                // Only the countdown depends on timeOut; an empty value leaves it blank.
                if (!TextUtils.isEmpty(getItem(position).getTimeOut())) { //剩余时间
                    // timeOut is in minutes and is turned into seconds before splitting. For
                    // example, "135" gives 8100 s, then h = 2 and m = 15, shown as 2小时15分. The
                    // seconds are always a multiple of 60, so m is exact. A non-numeric value
                    // throws NumberFormatException.
                    int TimeOut = Integer.parseInt(getItem(position).getTimeOut()) * 60;
                    int h = TimeOut / 3600;
                    int m = (TimeOut % 3600) / 60;
                    String lastTime = h + "小时" + m + "分";
                    SetText(tv_time_value, lastTime);
                } else {
                    // Clears any countdown a recycled row may still hold from another item.
                    SetText(tv_time_value, "");
                }


                    SetText(tv_value, getItem(position).getSpecInfo()); //规格

                    SetText(tv_chan, getItem(position).getYieldly()); //产地
                    SetText(tv_num, getItem(position).getQuotationCnt()); //报价人数

                    SetText(tv_price, getItem(position).getShowPrice()); //报价
                    SetText(tv_unit, getItem(position).getPriceUnit()); //报价计量单位

                    SetText(tv_title, getItem(position).getVariety());
                    String userID = "";
                    if (AppData.Init().isLogin()) {
                        userID = AppData.Init().getUserInfo().getAppuser_id();
                        if (userID.equals(getItem(position).getPublishAccount())) {
                        } else {
                        }
                    }

                    if (getItem(position).getISREALNAME() == 2) {
                    } else if (getItem(position).getISREALNAME() != 3) {
                    }

                    if (getItem(position).getISHONESTY() == 2) {
                    } else {
                    }

                    // The unit is hidden only when the price equals the price-negotiable text
                    // exactly, so that text stands alone. A null price keeps the unit visible.
                    if (getItem(position).getShowPrice() != null
                            && getItem(position).getShowPrice().equals("价格面议")) {
                        tv_unit.setVisibility(View.GONE);
                    } else {
                        tv_unit.setVisibility(View.VISIBLE);
                    }
                    // Amount and unit are joined with no separator, e.g. amount 500 and unit "kg"
                    // give "采购数量: 500kg".
                    SetText(tv_amountPurchased, "采购数量: "
                            + getItem(position).getAmountPurchased() + getItem(position).getPurchaseUnit());

                    SetText(tv_addr, getItem(position).getReceiverAddress());
                    // Shown again here because state 0 rows hide these views and this view may be
                    // reused from one.
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time_value.setVisibility(View.VISIBLE);
                    btn_submit.setBackgroundColor(Color.parseColor("#5CB43C"));
                    btn_submit.setText("立即报价");

                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The item is read again at click time, so the listener gets
                                // whichever item is at this position when tapped.
                                mListener.onLazyAdpListener(SUBMIT, position, getItem(position));
                            }
                        }
                    });
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onLazyAdpListener(257, position, getItem(position));
                            }
                        }
                    });
            } else if (getItem(position).getState() == 0) {
                // Same field binding as the state 1 branch. Only the countdown, button and
                // listeners differ.
                SetText(tv_value, getItem(position).getSpecInfo()); //规格
                SetText(tv_chan, getItem(position).getYieldly()); //产地
                SetText(tv_num, getItem(position).getQuotationCnt()); //报价人数
                SetText(tv_price, getItem(position).getShowPrice()); //报价
                SetText(tv_unit, getItem(position).getPriceUnit()); //报价计量单位
                SetText(tv_title, getItem(position).getVariety());
                String userID = "";
                if (AppData.Init().isLogin()) {
                    userID = AppData.Init().getUserInfo().getAppuser_id();
                    if (userID.equals(getItem(position).getPublishAccount())) {
                    } else {
                    }
                }

                if (getItem(position).getISREALNAME() == 2) {
                } else if (getItem(position).getISREALNAME() != 3) {
                }

                if (getItem(position).getISHONESTY() == 2) {
                } else {
                }

                if (getItem(position).getShowPrice() != null
                        && getItem(position).getShowPrice().equals("价格面议")) {
                    tv_unit.setVisibility(View.GONE);
                } else {
                    tv_unit.setVisibility(View.VISIBLE);
                }
                SetText(tv_amountPurchased, "采购数量: "
                        + getItem(position).getAmountPurchased() + getItem(position).getPurchaseUnit());

                SetText(tv_addr, getItem(position).getReceiverAddress());
                tv_time.setVisibility(View.GONE);
                tv_time_value.setVisibility(View.GONE);
                btn_submit.setBackgroundColor(Color.parseColor("#E3E3E3"));
                btn_submit.setText("已失效");
                // Clearing both listeners stops a view recycled from an active row from still
                // reporting taps for an expired item.
                btn_submit.setOnClickListener(null);
                convertView.setOnClickListener(null);
            }
        }
    }
}
