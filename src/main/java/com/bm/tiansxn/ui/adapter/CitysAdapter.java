/*
 * Fills a grid of cities: the base adapter inflates item_gridview_city for each cell, and Convert
 * writes that position's city name into tv_gv_city.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CityBean;

import java.util.List;

public class CitysAdapter extends AdapterBase<CityBean> {

    public CitysAdapter(Context ctx, List<CityBean> list) {
        super(ctx, list, R.layout.item_gridview_city);
    }

    @Override
    public void Convert(int position, View convertView) {
        TextView tv_gv_city = Get(convertView, R.id.tv_gv_city);
        SetText(tv_gv_city,mDataList.get(position).getCity_name());
    }
}
