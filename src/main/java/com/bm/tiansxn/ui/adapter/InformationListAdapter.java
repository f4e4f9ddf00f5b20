/*
 * Shows news items in a list: title, reply count, relative time and a square thumbnail sized from
 * the screen width. The rows and the count come from the mData field rather than the base list, so
 * setData can replace them. Tapping a row sends event code 257 with the position and item to the
 * listener kept by the base class.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.InfomationDataList;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

/**
 * 首页咨询列表adapter
 */
public class InformationListAdapter extends AdapterBase<InfomationDataList> {

    /**
     * Same context as passed to the superclass, kept in this class's own field.
     */
    Context mContext;
    /**
     * Screen width in pixels, read once in the constructor; thumbnail size is derived from it.
     */
    int width;
    /**
     * Source of rows and count; null gives an empty list through getCount.
     */
    List<InfomationDataList> mData;

    public InformationListAdapter(Context context, List<InfomationDataList> dataList) {
        super(context, dataList, R.layout.item_informationlist);
        mContext = context;
        width = ScreenUtils.getScreenWidth(context);
        mData = dataList;
    }

    @Override
    public void Convert(final int position, View convertView) {

        ImageView imageView = (ImageView) Get(convertView, R.id.iv_img);
        TextView titleTextView = (TextView) Get(convertView, R.id.tv_title);
        TextView replyCountTextView = (TextView) Get(convertView, R.id.tv_evealuate);
        TextView timeTextView = (TextView) Get(convertView, R.id.tv_time);
        if (mData != null) {
            titleTextView.setText(mData.get(position).getAdvisoryTitle());
            replyCountTextView.setText(mData.get(position).getReplyCnt() + "条评论");
            timeTextView.setText(mData.get(position).getTimeLater());

            // If dip2px returns 90 on a 1080-pixel-wide screen, the thumbnail becomes (1080 - 90)
            // / 4 = 247 pixels square after integer division.
            int padding = ScreenUtils.dip2px(mContext, 30F);
            // The cast needs the image's parent to be a LinearLayout; any other parent type makes
            // it throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = (width - padding) / 4;
            params.height = params.width;
            imageView.setLayoutParams(params);

            String path = mData.get(position).getImgPath();
            if (!TextUtils.isEmpty(path)) {
                XGlide.init(mContext).display(imageView, path);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item comes from mData, the same list getCount reads.
                    mListener.onLazyAdpListener(257, position, mData.get(position));
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null mData yields zero rows, so Convert is not asked to bind any position.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces only mData; the row count is taken from mData as well.
     */
    public void setData(List<InfomationDataList> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

}
