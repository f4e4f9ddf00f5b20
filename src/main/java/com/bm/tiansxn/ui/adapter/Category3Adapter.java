/*
 * Lists category type names as plain text rows. A row tap is reported to the adapter listener as
 * event 257, with the position and the item found at that position when tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CategoryBean;

import java.util.List;

public class Category3Adapter extends AdapterBase<CategoryBean> {

    public Category3Adapter(Context ctx, List<CategoryBean> list) {
        super(ctx, list, R.layout.item_tv);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv = Get(convertView, R.id.tv);
        tv.setText(getItem(position).getTypeName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getItem is evaluated when the row is tapped, not when it is bound.
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }

}
