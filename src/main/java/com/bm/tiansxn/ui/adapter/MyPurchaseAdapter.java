/*
 * Binds each of the user's purchase posts to a row with variety, spec, quotation count, amount,
 * yieldly value, receiver address and price, and gives the row four tap targets. Edit, delete, the
 * offer area and the row itself each report a distinct action code, with the position and item, to
 * the listener held by AdapterBase. That listener decides what to do; nothing is changed here.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;

import java.util.List;

public class MyPurchaseAdapter extends AdapterBase<PurchaseDetail> {

    public MyPurchaseAdapter(Context mContext, List<PurchaseDetail> mDataList) {
        super(mContext, mDataList, R.layout.item_my_purchase);
    }

    @Override
    public void Convert(final int position, View convertView) {

        TextView tv_title = (TextView) Get(convertView, R.id.tv_title);
        TextView tv_describe = (TextView) Get(convertView, R.id.tv_describe);
        TextView tv_num = (TextView) Get(convertView, R.id.tv_num);
        TextView tv_amount = (TextView) Get(convertView, R.id.tv_amount);
        TextView tv_value = (TextView) Get(convertView, R.id.tv_value);
        TextView tv_date = (TextView) Get(convertView, R.id.tv_date);
        TextView tv_date_value = (TextView) Get(convertView, R.id.tv_time_value);
        TextView tv_addr = (TextView) Get(convertView, R.id.tv_addr);
        TextView tv_price = (TextView) Get(convertView, R.id.tv_price);
        TextView tv_unit = (TextView) Get(convertView, R.id.tv_unit);
        TextView tv_num_unit = (TextView) Get(convertView, R.id.tv_num_unit);
        TextView tv_time = (TextView) Get(convertView, R.id.tv_time);
        LinearLayout ll_delete = (LinearLayout) Get(convertView, R.id.ll_delete);
        LinearLayout ll_edit = (LinearLayout) Get(convertView, R.id.ll_edit);

        SetText(tv_title, getItem(position).getVariety());
        SetText(tv_describe, getItem(position).getSpecInfo());
        // The count is turned into a String before display, e.g. 3 becomes "3".
        SetText(tv_num, getItem(position).getQuotationCnt() + "");
        // The empty string forces string concatenation whatever the amount's type, so amount 500
        // and unit "kg" show "500kg".
        SetText(tv_amount, getItem(position).getAmountPurchased() + "" + getItem(position).getPurchaseUnit());
        SetText(tv_value, getItem(position).getSpecInfo());
        SetText(tv_date, getItem(position).getYieldly());
        SetText(tv_addr, getItem(position).getReceiverAddress());

        String showPrice = getItem(position).getShowPrice();
        // equals is called on the returned value, so getShowPrice must be non-null here; the
        // negotiable text hides the unit.
        if (showPrice.equals("价格面议")) {
            tv_price.setText("价格面议");
            tv_unit.setVisibility(View.GONE);
        } else {
            SetText(tv_price, getItem(position).getShowPrice());
            tv_unit.setVisibility(View.VISIBLE);
        }

        // The unit text is set in both branches, and only its visibility depends on the price, so
        // a hidden unit still carries the current item's value.
        SetText(tv_unit, getItem(position).getPriceUnit());
        SetText(tv_num_unit, getItem(position).getPurchaseUnit());

        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read when tapped, not when bound, so a listener set after the row
                // is drawn still receives the event; with none set, the tap does nothing.
                if (mListener != null) {
                    // Action codes: 2 means edit and 1 means delete; both are handled by the
                    // listener.
                    mListener.onLazyAdpListener(2, position, getItem(position));
                }
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(1, position, getItem(position));
                }
            }
        });

        // Code 3 is for the offer area and 257 for the whole row. A tap on edit, delete or the
        // offer area is consumed by that view's own listener, so only taps elsewhere reach the row
        // listener.
        LinearLayout ll_offer = (LinearLayout) Get(convertView, R.id.ll_offer);
        ll_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(3, position, getItem(position));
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
    }
}
