/*
 * Shows per-route freight prices: the route as "start-end", with cold-chain and ordinary transport
 * prices each labelled in yuan per ton.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.logis.CropLogis;

import java.util.List;

public class FreightAppAdapter extends AdapterBase<CropLogis> {

    public FreightAppAdapter(Context ctx, List<CropLogis> list) {
        super(ctx, list, R.layout.item_freight_app);
    }

    @Override
    public void Convert(int position, View convertView) {

        TextView tv_line_rood = Get(convertView, R.id.tv_line_rood);
        TextView tv_refrigerate = Get(convertView, R.id.tv_refrigerate);
        TextView tv_general = Get(convertView, R.id.tv_general);

        // A route from "A" to "B" is shown as "A-B".
        SetText(tv_line_rood, getItem(position).getLineStart() + "-" + getItem(position).getLineEnd());
        SetText(tv_refrigerate, "冷链运输:" + getItem(position).getRefrigeratePrice() + "元/吨");
        SetText(tv_general, "普通运输:" + getItem(position).getGeneralPrice() + "元/吨");

    }

}
