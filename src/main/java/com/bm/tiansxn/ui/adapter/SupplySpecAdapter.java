/*
 * Fills item_supply_detail_spec rows, with the spec name as the key and the chosen option as the
 * value. Whenever either field is null or empty, an empty string is written instead, so a recycled
 * row never keeps text from an earlier item.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.SupplySpecInfo;
import com.bm.tiansxn.utils.ScreenUtils;

import java.util.List;

public class SupplySpecAdapter extends AdapterBase<SupplySpecInfo> {
    int width;
    int width2 = 80;
    public SupplySpecAdapter(Context context, List<SupplySpecInfo> mDataList) {
        super(context, mDataList, R.layout.item_supply_detail_spec);
        width = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dip2px(context,184))/2;

    }

    @Override
    public void Convert(int position, View convertView) {
        TextView tv_key = Get(convertView, R.id.tv_key);
        TextView tv_value = Get(convertView, R.id.tv_value);

        // TextUtils.isEmpty treats null and "" alike, so both cases take the else branch.
        if (!TextUtils.isEmpty(getItem(position).getChooseName())){
            SetText(tv_value,getItem(position).getChooseName());
        }
        else{
            SetText(tv_value,"");
        }

        if(!TextUtils.isEmpty(getItem(position).getSpecName())){
            SetText(tv_key,getItem(position).getSpecName());

        }
        else{
            SetText(tv_key,"");
        }
    }
}
