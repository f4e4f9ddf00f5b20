/*
 * Loads one image URL per grid cell into the item_iv layout.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class ImgAdapter extends AdapterBase<String> {

    public ImgAdapter(Context mContext, List<String> mDataList) {
        super(mContext, mDataList, R.layout.item_iv);
    }


    @Override
    public void Convert(int position, View convertView) {
        ImageView iv = Get(convertView, R.id.iv);
        // Each element of the list is an image URL string handed straight to XGlide.
        XGlide.init(mContext).display(iv, mDataList.get(position));

    }

}
