/*
 * Lists balance records: title, time, a signed amount and, depending on the operation type, a
 * withdrawal or order number. Operation type "30" shows a withdrawal number. Type "40" is retitled
 * as a registration commission and its number line is hidden. Any other type shows an order
 * number. Income type "2" prints "+" and expense type "1" prints "-", each in its own color.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.MyBalanceDataList;

import java.util.List;

public class MyBalanceAdapter extends AdapterBase<MyBalanceDataList> {

    /**
     * Same list passed to the superclass; rows are read from it in Convert.
     */
    private List<MyBalanceDataList> mData;
    private Context mContext;

    public MyBalanceAdapter(Context ctx, List<MyBalanceDataList> data) {
        super(ctx, data, R.layout.item_yue_jilu);
        this.mData = data;
        this.mContext = ctx;
    }

    @Override
    public void Convert(int position, View convertView) {

        MyBalanceDataList data = mData.get(position);
        TextView tv_title = (TextView) Get(convertView, R.id.tv_title);
        TextView tv_shijian = (TextView) Get(convertView, R.id.tv_shijian);
        TextView tv_jiage = (TextView) Get(convertView, R.id.tv_jiage);
        TextView tv_number = (TextView) Get(convertView, R.id.tv_number);

        // Set first so the "40" branch can override it; reversing these steps would lose the
        // override.
        tv_title.setText(data.getOpTypeStr());

        // Each branch sets the number line's visibility, because a reused row may have had it
        // hidden by a type "40" record.
        if ("30".equals(data.getOpType())) {
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText("提现编号：" + data.getOrderNum());
        } else if ("40".equals(data.getOpType())) {
            tv_title.setText("注册佣金");
            tv_number.setVisibility(View.GONE);
        } else {
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText("订单编号：" + data.getOrderNum());
        }
        tv_shijian.setText(data.getIssueTime());
        String inoutType = data.getInoutType();
        String price = data.getAmount();
        // An inout type other than "1" or "2" sets neither text nor color, so the amount view
        // keeps what it showed last.
        if ("2".equals(inoutType)) {
            tv_jiage.setText("+" + price);
            tv_jiage.setTextColor(Color.parseColor("#5CB43C"));
        } else if ("1".equals(inoutType)) {
            tv_jiage.setText("-" + price);
            tv_jiage.setTextColor(Color.parseColor("#555555"));
        }
    }

}
