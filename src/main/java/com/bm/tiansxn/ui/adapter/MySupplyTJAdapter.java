/*
 * Binds each supply entry to a compact row with an image, category, price, unit and spec. When the
 * row is tapped, it reports action code 257 with the position and item to the AdapterBase
 * listener. Texts are copied as returned, with no negotiable-price check, and the image is loaded
 * from the entry's image path through XGlide.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.SupplyListInfo;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class MySupplyTJAdapter extends AdapterBase<SupplyListInfo> {

    public MySupplyTJAdapter(Context ctx, List<SupplyListInfo> mDataList) {
        super(ctx, mDataList, R.layout.item_supply_t);
    }

    @Override
    public void Convert(final int position, View convertView) {
        ImageView iv_pic = (ImageView) Get(convertView, R.id.iv_pic);
        TextView tv_title = (TextView) Get(convertView, R.id.tv_title);
        TextView tv_spec = (TextView) Get(convertView, R.id.tv_spec);
        TextView tv_price = (TextView) Get(convertView, R.id.tv_price);
        TextView tv_unit = (TextView) Get(convertView, R.id.tv_unit);

        SetText(tv_title, getItem(position).getCategoryName());
        SetText(tv_price, getItem(position).getShowPrice());
        SetText(tv_unit, getItem(position).getPriceUnit());
        SetText(tv_spec, getItem(position).getSpecInfo());

        XGlide.init(mContext).display(iv_pic, getItem(position).getImagePath());
        // The row listener is replaced on each bind and looks up mListener at tap time, so with
        // none set a tap does nothing.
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
