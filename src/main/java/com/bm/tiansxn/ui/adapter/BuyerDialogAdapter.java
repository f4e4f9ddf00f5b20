/*
 * Fills dialog list rows with supply entries, taking price, price unit, category name and spec
 * text from each item. A row tap is reported to the adapter listener as event 257, with the
 * position and the item found at that position when tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.ChooseSupply;

import java.util.List;

public class BuyerDialogAdapter extends AdapterBase<ChooseSupply.SupplyListDataBean> {

    private Context ctx;

    public BuyerDialogAdapter(Context ctx, List<ChooseSupply.SupplyListDataBean> list) {
        super(ctx, list, R.layout.item_baojia_kuang);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_title = Get(convertView, R.id.tv_title);
        TextView tv_price = Get(convertView, R.id.tv_price);
        TextView tv_spec = Get(convertView, R.id.tv_spec);
        TextView tv_unit = Get(convertView, R.id.tv_unit);
        // Price and unit go into separate views, so no unit is appended to the price text here,
        // unlike in BuyerAdapter.
        SetText(tv_price, getItem(position).getShowPrice());
        SetText(tv_unit, getItem(position).getPriceUnit());
        SetText(tv_title, getItem(position).getCategoryName());
        SetText(tv_spec, getItem(position).getSpecInfo());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item is read again at click time rather than captured when the row was
                    // bound.
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }
}
