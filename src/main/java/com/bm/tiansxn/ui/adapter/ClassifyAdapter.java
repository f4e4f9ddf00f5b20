/*
 * Shows product category cells, taking each cell's label from the string list and its icon from a
 * fixed table keyed by position. The caller supplies the cell layout, which must contain
 * tv_type_name and iv_type_pic.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;

import java.util.List;

public class ClassifyAdapter extends AdapterBase<String> {
    public ClassifyAdapter(Context mContext, List<String> mDataList, int mLayoutId) {
        super(mContext, mDataList, mLayoutId);
    }

    @Override
    public void Convert(int position, View convertView) {
        TextView tv_type_name = Get(convertView, R.id.tv_type_name);
        ImageView iv_type_pic = Get(convertView, R.id.iv_type_pic);

        // The icon depends only on position, not on the string, so the list must be ordered to
        // match: 0 fruit, 1 aquatic products, 2 grain and oil, 3 agricultural, 4 flowers and
        // plants, 5 agricultural supplies, 6 medicinal materials. Positions 7 and above get
        // neither text nor icon set.
        if (position == 0){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.fruit);
        } else if (position == 1){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.aquatic_product);
        } else if (position == 2){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.grain_oil);
        } else if (position == 3){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.agricultural);
        }else if (position == 4){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.flowers_plants);
        }else if (position == 5){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.agricultural_capital);
        }else if (position == 6){
            tv_type_name.setText(mDataList.get(position));
            iv_type_pic.setImageResource(R.drawable.medicinal_materials);
        }
    }
}
