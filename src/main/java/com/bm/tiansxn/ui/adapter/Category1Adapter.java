/*
 * Shows category entries as rows, each with its type name and an icon loaded from the item's icon
 * value through XGlide. A row tap is reported to the adapter listener as event 257, with the
 * position and the item found at that position when tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CategoryBean;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class Category1Adapter extends AdapterBase<CategoryBean> {

    public Category1Adapter(Context ctx, List<CategoryBean> list) {
        super(ctx, list, R.layout.item_type);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_type_name = Get(convertView, R.id.tv_type_name);
        ImageView iv_type_pic = Get(convertView, R.id.iv_type_pic);

        SetText(tv_type_name, getItem(position).getTypeName());
        XGlide.init(mContext).display(iv_type_pic, getItem(position).getIcon());

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    // The item is looked up at click time, not captured when the row was bound.
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }

        });

    }
}
