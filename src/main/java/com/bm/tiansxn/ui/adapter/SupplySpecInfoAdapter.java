/*
 * Shows each map in the list as one key/value row of a caller-supplied layout. That layout must
 * contain tv_key and tv_value. The value view gets a fixed width derived from the screen, and the
 * map's entries are written into the two text views.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplySpecInfoAdapter extends AdapterBase<Map<String,String>> {
    int width;
    Map<String, String> map = new HashMap<>();

    List<Map<String, String>> list = new ArrayList<>();
    public SupplySpecInfoAdapter(Context mContext, List<Map<String, String>> mDataList, int mLayoutId) {
        super(mContext, mDataList, mLayoutId);

        // This is the usable width: screen width minus dip2px(40), halved. For example, a 1080 px
        // screen where dip2px returns 120 gives (1080 - 120) / 2 = 480 px.
        width = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,40))/2;
    }

    @Override
    public void Convert(int position, View convertView) {
        TextView view = Get(convertView, R.id.tv_key);

        TextView tv_value = Get(convertView, R.id.tv_value);
        // The value gets a quarter of the usable width (240 px in the example above) and wraps its
        // content in height.
        tv_value.setLayoutParams(new LinearLayout.LayoutParams(width/2,LinearLayout.LayoutParams.WRAP_CONTENT));
        // Every entry overwrites the one before it. With several entries, only the last in the
        // map's iteration order stays visible, so each map is expected to hold a single pair.
        for (Map.Entry<String, String> entry : getItem(position).entrySet()) {
            view.setText(entry.getKey());
            tv_value.setText(entry.getValue());
        }

    }

    @Override
    public Map<String, String> getItem(int position) {
        return super.getItem(position);
    }
}
