/*
 * Lists income records, each with its operation type, a date and time joined by a space, and the
 * amount prefixed with "+". A small icon is chosen by matching the exact operation type text.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.CurrentDataBean;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class CurrentAdapter extends AdapterBase<CurrentDataBean> {

    public CurrentAdapter(Context ctx, List<CurrentDataBean> list) {
        super(ctx, list, R.layout.item_my_agent);
    }

    @Override
    public void Convert(int position, View convertView) {
        TextView jiaoyi = Get(convertView, R.id.jiaoyi);
        TextView tv_key = Get(convertView, R.id.tv_key);
        TextView amount = Get(convertView, R.id.amount);
        ImageView iv_line = Get(convertView, R.id.iv_line);

        SetText(jiaoyi, getItem(position).getOpType());
        SetText(tv_key, getItem(position).getDateTimeStr() + " " + getItem(position).getTimeStr());
        // The plus sign is prepended to whatever text the bean holds, e.g. amount "12.5" shows as
        // "+12.5".
        SetText(amount, "+" + getItem(position).getAmount());
        // "交易提成" (transaction commission) shows the jiaoyi icon and "推广佣金" (promotion commission)
        // the yongjin icon; any other type leaves the icon unchanged.
        if ("交易提成".equals(getItem(position).getOpType())){
            XGlide.init(mContext).display(iv_line, R.drawable.jiaoyi);
        }else if ("推广佣金".equals(getItem(position).getOpType())){
            XGlide.init(mContext).display(iv_line, R.drawable.yongjin);
        }
    }
}
