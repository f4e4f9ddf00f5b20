/*
 * Shows each points-history entry as a row with its description, date and signed point change. The
 * score type decides the sign and colour of the amount; title and date are copied from the entry
 * as they are.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.FindUserScoreBean;

import java.util.List;

public class MyPointsAdapter extends AdapterBase<FindUserScoreBean> {
    private Context mContext;

    public MyPointsAdapter(Context ctx, List<FindUserScoreBean> mDataList) {
        super(ctx, mDataList, R.layout.item_jifen);
        mContext = ctx;
    }

    @Override
    public void Convert(final int position, View convertView) {

        TextView tv_title = (TextView) Get(convertView, R.id.tv_title);
        TextView tv_shijian = (TextView) Get(convertView, R.id.tv_shijian);
        TextView tv_jiage = (TextView) Get(convertView, R.id.tv_jiage);
        TextView tv_num = (TextView) Get(convertView, R.id.tv_number);

        tv_title.setText(mDataList.get(position).getOperStr());
        tv_shijian.setText(mDataList.get(position).getDateStr());

//        1-加分，2-减分
        String operation = mDataList.get(position).getScoreType();
        String scoreNum = mDataList.get(position).getScoreNum();
        // Score type "1" with score "10" shows "+10", and type "2" shows "-10". Any other type
        // leaves tv_jiage's existing text and colour untouched.
        if ("1".equals(operation)) {
            tv_jiage.setText("+" + scoreNum);
            tv_jiage.setTextColor(Color.parseColor("#5CB43C"));
        } else if ("2".equals(operation)) {
            tv_jiage.setText("-" + scoreNum);
            tv_jiage.setTextColor(Color.parseColor("#555555"));
        }
    }

}
