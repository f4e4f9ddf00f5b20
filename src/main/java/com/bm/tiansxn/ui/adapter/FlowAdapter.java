/*
 * Draws logistics tracking records as a vertical timeline, one record per row showing location
 * with temperature and a date. The first row gets a green marker and no upper connector line.
 * Later rows get a gray marker, and the last row has no lower connector. With three rows: row 0
 * hides the top line and is green, row 1 shows both lines, and row 2 hides the bottom line.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.OrderLogisDataList;

import java.util.List;

public class FlowAdapter extends AdapterBase<OrderLogisDataList> {

    /**
     * Set to the same context passed to the superclass.
     */
    Context mContext;

    public FlowAdapter(Context context, List<OrderLogisDataList> dataList) {
        super(context, dataList, R.layout.item_flow);
        this.mContext = context;
    }

    @Override
    public void Convert(int position, View convertView) {

        if (mDataList.size() > 0) {
            OrderLogisDataList data = mDataList.get(position);
            View view_top = Get(convertView, R.id.view_top);
            View view_bottom = Get(convertView, R.id.view_bottom);
            ImageView im_zhuangtai = Get(convertView, R.id.im_zhuangtai);
            TextView infoTextView = Get(convertView, R.id.tv_info);
            TextView timeTextView = Get(convertView, R.id.tv_time);

            String time = data.getDateStr();
            String city = data.getLocationDetail();
            String tmpr = data.getAvgTemperature();

            // Plain string concatenation, so a missing location or temperature appears as the text
            // "null".
            infoTextView.setText(city + " 温度" + tmpr);
            timeTextView.setText(time);

            if (mDataList != null && mDataList.size() > 0) {
                if (position == 0) {
                    view_top.setVisibility(View.INVISIBLE);
                    im_zhuangtai.setImageResource(R.drawable.flow_green);
                } else {
                    view_top.setVisibility(View.VISIBLE);
                    im_zhuangtai.setImageResource(R.drawable.flow_gray);
                }

                // A list of one row hides both connectors, since that row is both first and last.
                if (position == mDataList.size() - 1) {
                    view_bottom.setVisibility(View.INVISIBLE);
                } else {
                    view_bottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
