/*
 * Lists CategoryType entries by category name in text rows. A row tap is reported to the adapter
 * listener as event 257, with the position and the item found at that position when tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CategoryType;

import java.util.List;

public class Category4Adapter extends AdapterBase<CategoryType> {

    public Category4Adapter(Context ctx,
                            List<CategoryType> list) {
        super(ctx, list, R.layout.item_tv_case);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv = Get(convertView, R.id.tv);
        tv.setText(getItem(position).getCategoryName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item passed on is read at click time, so it follows the list's contents
                    // at that moment.
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }

}
