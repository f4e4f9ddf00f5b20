/*
 * Binds market price rows: type name, average price and market date, with alternating row
 * background colors.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.textbean.MartetBean;

import java.util.List;

public class MarketAdapter extends AdapterBase<MartetBean> {

    public MarketAdapter(Context mContext, List<MartetBean> mDataList) {
        super(mContext, mDataList, R.layout.item_market);
    }

    @Override
    public void Convert(int position, View convertView) {

        TextView tv_name = Get(convertView, R.id.tv_name);
        TextView tv_price = Get(convertView, R.id.tv_price);
        TextView tv_date = Get(convertView, R.id.tv_date);

        MartetBean data = mDataList.get(position);
        // A null element leaves the texts as they were in the reused view; only the background is
        // still set.
        if (data != null) {
            tv_name.setText(data.getTypeName());
            tv_price.setText(data.getAverage_price());
            tv_date.setText(data.getMarkerDate());
            String sign = data.getAmountRateStatus();
            if ("3".equals(sign)) {
            } else if ("1".equals(sign)) {
            } else if ("2".equals(sign)) {
            }
        }

        // Odd positions get light_blue and even ones app_bg, so rows 0, 1, 2 are app_bg,
        // light_blue, app_bg. Both branches set a color because rows are recycled.
        if (position % 2 == 1) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
        }

    }

}
