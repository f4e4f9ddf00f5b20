/*
 * Shows a list of comments, each with the commenter's name, a relative time, the comment text and
 * a round avatar. The avatar is loaded through XGlide when the bean has an icon path, otherwise a
 * default face is shown.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CommentDataList;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class CommentAdapter extends AdapterBase<CommentDataList> {

    Context mContext;
    List<CommentDataList> mData;

    public CommentAdapter(Context ctx, List<CommentDataList> list) {
        super(ctx, list, R.layout.item_comment);
        this.mContext = ctx;
        mData = list;
    }

    @Override
    public void Convert(int position, View convertView) {
        ImageView mIconImage = Get(convertView, R.id.iv_pic);
        TextView mNameText = Get(convertView, R.id.tv_name);
        TextView mTimeText = Get(convertView, R.id.tv_time);
        TextView mContentText = Get(convertView, R.id.tv_content);

        CommentDataList data = mData.get(position);
        mNameText.setText(data.getRealName());
        mTimeText.setText(data.getTimeLater());
        mContentText.setText(data.getEvaluateContent());

        String path = data.getIcon();
        // The default face is set explicitly on an empty or null path, so such a row always ends
        // up with a defined image instead of whatever the ImageView held before.
        if (!TextUtils.isEmpty(path)) {
            XGlide.init(mContext).displayCircle(mIconImage, path);
        } else {
            mIconImage.setImageResource(R.drawable.face_default);
        }

    }

}
