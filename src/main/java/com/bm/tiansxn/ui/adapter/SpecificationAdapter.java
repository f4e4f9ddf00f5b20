/*
 * Binds one row per specification group: a title and a grid of options, whose adapter is rebuilt
 * on every bind from the group's getChooseData() list. A click on an option comes back through the
 * listener, with the option's index as code. The group's checked flags are then changed according
 * to its isSigle mode. The whole list is refreshed afterwards, so every grid is rebuilt from the
 * new flags.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welraro.ScrollGridView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.SpecGrpInfo;
import com.bm.tiansxn.bean.SpecInfo;

import java.util.List;

public class SpecificationAdapter extends AdapterBase<SpecGrpInfo> {

    public SpecificationAdapter(Context context, List<SpecGrpInfo> dataList) {
        super(context, dataList, R.layout.item_guige);
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_guige = Get(convertView, R.id.tv_guige);
        ScrollGridView xgv_guige = Get(convertView, R.id.xgv_guige);
        SetText(tv_guige, mDataList.get(position).getSpecName());
        SpecificationTypeAdapter adapter = new SpecificationTypeAdapter(mContext, mDataList.get(position).getChooseData());

        adapter.setAdpListener(new IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int id, int code, Object data) {
                // Read before the clearing loop, or the clicked option would always look unchecked
                // and a second click could never deselect it. In single mode with A checked,
                // clicking A leaves none checked, while clicking B checks only B.
                boolean temp = mDataList.get(position).getChooseData().get(code).isChecked();
                String isSigle = mDataList.get(position).getIsSigle();
                if ("1".equals(isSigle)) {
                    //单选
                    for (int i = 0; i < mDataList.get(position).getChooseData().size(); i++) {
                        mDataList.get(position).getChooseData().get(i).setChecked(false);
                    }
                    mDataList.get(position).getChooseData().get(code).setChecked(temp ? false : true);
                } else if ("2".equals(isSigle)) {
                    //多选
                    mDataList.get(position).getChooseData().get(code).setChecked(temp ? false : true);
                }
                notifyDataSetChanged();
            }
        });

        xgv_guige.setAdapter(adapter);
    }
}
