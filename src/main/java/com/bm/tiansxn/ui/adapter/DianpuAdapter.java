/*
 * Lists a shop's supply listings, each showing the category, price and unit, address, packaging
 * and spec line, time and a picture loaded through XGlide. Tapping a row reports code 257, the
 * position and the listing to mListener when one is set.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.MySupplyList;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class DianpuAdapter extends AdapterBase<MySupplyList> {
    public DianpuAdapter(Context ctx, List<MySupplyList> list) {
        super(ctx, list, R.layout.item_dianpu);
    }

    @Override
    public void Convert(final int position, View convertView) {
        ImageView iv_img = Get(convertView, R.id.iv_img);
        TextView tv_title = Get(convertView, R.id.tv_title);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_price = Get(convertView, R.id.tv_price);
        TextView tv_unit = Get(convertView, R.id.tv_unit);
        TextView tv_addr = Get(convertView, R.id.tv_addr);
        TextView tv_spec = Get(convertView, R.id.tv_spec);


        SetText(tv_price, getItem(position).getShowPrice());
        // The text "价格面议" (price negotiable) hides the unit, and any other price shows it. Both
        // branches set visibility so a reused row gets the right state.
        if (getItem(position).getShowPrice().equals("价格面议")){
            tv_unit.setVisibility(View.GONE);
        }else {
            tv_unit.setVisibility(View.VISIBLE);
        }
        SetText(tv_title, getItem(position).getCategoryName());
        SetText(tv_unit, getItem(position).getPriceUnit());
        SetText(tv_addr, getItem(position).getAddress());
        // Example: package unit "箱" and spec "10kg" give "包装: 箱 10kg".
        SetText(tv_spec, "包装: " + getItem(position).getPackageUnit() + " " + getItem(position).getSpecInfo());
        SetText(tv_time, getItem(position).getTimeStr());
        XGlide.init(mContext).display(iv_img, getItem(position).getPicPath());

        // The position is final so the click reports the listing this row was bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }
}
