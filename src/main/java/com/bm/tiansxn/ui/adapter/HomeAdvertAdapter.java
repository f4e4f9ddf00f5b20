/*
 * Shows each home advert as a banner image stretched to fill its view.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.home.HomeAdvert;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class HomeAdvertAdapter extends AdapterBase<HomeAdvert> {

    public HomeAdvertAdapter(Context ctx, List<HomeAdvert> data) {
        super(ctx, data, R.layout.item_banner);
    }

    @Override
    public void Convert(int position, View convertView) {

        ImageView iv = Get(convertView, R.id.iv);
        // FIT_XY scales the picture to the view's exact bounds, so its aspect ratio is not kept.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // An empty URL skips loading, so a reused view is cleared instead.
        if (!TextUtils.isEmpty(getItem(position).getBannerImg())) {
            // The URL is read from the row's HomeAdvert through getItem for this position.
            XGlide.init(mContext).display(iv, getItem(position).getBannerImg());
        } else {
            iv.setImageDrawable(null);
        }

    }

}
