/*
 * Binds each purchase request to a list row, showing variety, quote count, quantity with unit,
 * price, spec, origin and delivery address. The item's state decides what the row can do. State 1
 * shows an enabled submit button that reports SUBMIT to the adapter listener, and a row tap
 * reports event 257. Any other state shows a disabled status button instead, and a row tap opens a
 * dialog saying the request is no longer valid. Both events pass the position and the item found
 * at that position when tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;

import java.util.List;

public class BuyerAdapter extends AdapterBase<PurchaseDetail> {

    /**
     * Event code passed to the listener when the submit button is tapped; BuyerFavAdapter declares
     * the same value.
     */
    public static final int SUBMIT = 0x7b;
    private Context ctx;

    public BuyerAdapter(Context ctx, List<PurchaseDetail> list) {
        super(ctx, list, R.layout.item_buyer);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_title = Get(convertView, R.id.tv_title);
        TextView tv_baojia_count = Get(convertView, R.id.tv_baojia_count);
        TextView tv_amountPurchased = Get(convertView, R.id.tv_amountPurchased);
        TextView tv_unitPrice = Get(convertView, R.id.tv_unitPrice);
        TextView tv_guige_value = Get(convertView, R.id.tv_guige_value);
        TextView tv_chandi_value = Get(convertView, R.id.tv_chandi_value);
        TextView tv_addr = Get(convertView, R.id.tv_addr);
        Button btn_shixiao = Get(convertView, R.id.btn_shixiao);
        Button btn_submit = Get(convertView, R.id.btn_submit);

        // When the item is null, nothing below runs, so the row keeps whatever its recycled view
        // last showed.
        PurchaseDetail data = getItem(position);
        if (data != null) {
            tv_title.setText(data.getVariety());
            tv_baojia_count.setText(String.format("已报价：%s人", data.getQuotationCnt()));
            tv_amountPurchased.setText(String.format("采购数量：%s", data.getAmountPurchased()) + data.getPurchaseUnit());
            // A price gets its unit appended, e.g. showPrice "12.5" and priceUnit "/kg" give
            // "12.5/kg". An empty price, or the price-negotiable text itself, shows only that text
            // with no unit.
            if (!TextUtils.isEmpty(data.getShowPrice()) && !data.getShowPrice().equals("价格面议")) {
                tv_unitPrice.setText(data.getShowPrice() + data.getPriceUnit());
            } else {
                tv_unitPrice.setText("价格面议");
            }
            tv_guige_value.setText(data.getSpecInfo());
            tv_chandi_value.setText(data.getYieldly());
            tv_addr.setText(data.getReceiverAddress());

            // Each branch sets the visibility of both buttons and replaces the row's click
            // listener, because a recycled view still carries the previous item's setup.
            if (data.getState() == 1) {
                btn_shixiao.setVisibility(View.GONE);
                btn_submit.setEnabled(true);
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // getItem is called again at click time, so the listener reports
                            // whichever item sits at this position when tapped.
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
            } else {
                btn_shixiao.setEnabled(false);
                btn_shixiao.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                // This replaces any event-reporting listener that a recycled active row may still
                // hold, so expired rows never notify the listener.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog alertDialog = new AlertDialog(mContext);
                        alertDialog.builder();
                        alertDialog.setTitle("该采购信息已失效");
                        alertDialog.show();
                    }
                });
            }
        }
    }
}
