/*
 * Binds a list of image URLs to item_banner rows. Each image is sized to the full screen width and
 * three quarters of that width in height, and the sizing is applied before XGlide starts loading
 * the URL.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class SupplyPicAdapter extends AdapterBase<String> {

    private Context mContext;

    public SupplyPicAdapter(Context context, List<String> mDataList) {
        super(context, mDataList, R.layout.item_banner);
        this.mContext = context;

    }

    @Override
    public void Convert(int position, View convertView) {
        ImageView iv = Get(convertView, R.id.iv);

        setImgSize(iv);
        XGlide.init(mContext).display(iv, getItem(position));
    }

    //TODO 设置图片的宽度和高度
    private void setImgSize(ImageView iv) {
        int width = ScreenUtils.getScreenWidth(mContext);
        // For example, a 1080 px wide screen gives an 810 px height; the int cast drops any
        // fraction.
        int height = (int) (width * 0.75);
        // LinearLayout.LayoutParams only take effect if the image's parent in item_banner is a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,height);

        iv.setLayoutParams(params);

    }
}
