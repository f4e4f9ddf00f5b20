/*
 * Shows saved news items with the same title, reply count, time and square-thumbnail binding as
 * the main news list, in a separate row layout. setData keeps mData and the base list pointing at
 * one list. A row tap reports code 257 with the position and item to the base class's listener.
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

public class InformationListAdapter2 extends AdapterBase<InfomationDataList> {

    /**
     * Shadows the superclass's context with the same value.
     */
    Context mContext;
    int width;
    /**
     * Read directly in Convert without a null check, so it must hold the rows whenever any are
     * shown.
     */
    List<InfomationDataList> mData;

    public InformationListAdapter2(Context context, List<InfomationDataList> dataList) {
        super(context, dataList, R.layout.item_informationlist_shoucang);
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

        titleTextView.setText(mData.get(position).getAdvisoryTitle());
        replyCountTextView.setText(mData.get(position).getReplyCnt() + "条评论");
        timeTextView.setText(mData.get(position).getTimeLater());

        int padding = ScreenUtils.dip2px(mContext, 30F);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Four thumbnails fit across the screen after 30dp is taken away, and the height equals
        // the width to make them square.
        params.width = (width - padding) / 4;
        params.height = params.width;
        imageView.setLayoutParams(params);

        String path = mData.get(position).getImgPath();
        if (!TextUtils.isEmpty(path)) {
            XGlide.init(mContext).display(imageView, path);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item comes from getItem, which reads the base list that setData also
                    // replaces.
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });
    }

    /**
     * Swaps the list the rows, the count and getItem read, and redraws.
     */
    public void setData(List<InfomationDataList> data) {
        mData = data;
        mDataList = data;
        this.notifyDataSetChanged();
    }

}
