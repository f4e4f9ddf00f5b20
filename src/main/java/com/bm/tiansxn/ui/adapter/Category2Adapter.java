/*
 * Lists category names and highlights one row: the row at selectItem gets the white background and
 * every other row gets light blue. setSelectItem moves the highlight and rebinds the list. A row
 * tap only reports event 257 with position and item, so moving the highlight is left to the
 * caller.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CategoryBean;

import java.util.List;

public class Category2Adapter extends AdapterBase<CategoryBean> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectItem is called. A value outside
     * the list highlights no row.
     */
    private int selectItem = 0;

    public Category2Adapter(Context ctx, List<CategoryBean> list) {
        super(ctx, list, R.layout.item_product_type);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_type = Get(convertView, R.id.tv_type);
        SetText(tv_type, getItem(position).getTypeName());

        // Both branches set a colour, so a recycled view never keeps an old highlight.
        if (position == selectItem) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.app_white));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

}
