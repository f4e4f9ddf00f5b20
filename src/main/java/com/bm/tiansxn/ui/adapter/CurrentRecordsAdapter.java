/*
 * Lists promotion records: for each item it shows the week, the date, the time, the promoted
 * user's name and avatar, and a fixed "推广成功" (promotion succeeded) label. A divider line under
 * each row is hidden on the last row only.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.ExtensionIncomeBean;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.CircularImage;

import java.util.List;

public class CurrentRecordsAdapter extends AdapterBase<ExtensionIncomeBean> {
    public CurrentRecordsAdapter(Context mContext, List<ExtensionIncomeBean> mDataList) {
        super(mContext, mDataList, R.layout.item_records_expandablelist_child);
    }

    @Override
    public void Convert(int position, View convertView) {
            final ExtensionIncomeBean info = getItem(position);
            // A null item leaves the row's views untouched.
            if (info != null) {
                // Views are looked up with findViewById on every bind rather than through the base
                // class's Get helper.
                TextView tv_week = (TextView) convertView.findViewById(R.id.tv_week);
                TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);
                CircularImage iv_icon = (CircularImage) convertView.findViewById(R.id.iv_icon);
                TextView tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                TextView tv_income = (TextView) convertView.findViewById(R.id.tv_income);
                View v_line = convertView.findViewById(R.id.v_line);
                tv_week.setText(info.getWeeks());
                tv_month.setText(info.getDateStr());
                tv_time.setText(info.getTimeStr());
                // Example: with 5 items, position 4 hides the divider and positions 0 to 3 show
                // it. Both branches set visibility so a view reused from the last row shows its
                // line again.
                if ( getCount() -1 == position) {
                    v_line.setVisibility(View.GONE);
                }else {
                    v_line.setVisibility(View.VISIBLE);
                }
                tv_msg.setText(info.getUserName());
                // Falls back to the touxiang drawable when the icon cannot be loaded.
                XGlide.init(mContext).display(iv_icon, info.getIcon(), R.drawable.touxiang);
                tv_income.setText("推广成功");
            }
    }

}
