/*
 * Binds a user's evaluations (FindEvalByUserListBean) into the same row layout as the review list:
 * round avatar, name, text, relative time and a star rating parsed from the level. The evalPic
 * string feeds the picture grid through a new ImgAdapter, or hides the grid when it is empty.
 * Tapping a cell opens BigImageActivity with the tapped index and the row's URL list. Visibility
 * is set on both paths because recycled rows keep the last state.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.FindEvalByUserListBean;
import com.bm.tiansxn.ui.activity.BigImageActivity;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.XGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的评价listview的adapter
 */
public class EvaluatePersonAdapter extends AdapterBase<FindEvalByUserListBean> {

    /**
     * Overwritten by every bind that has pictures, so they only reflect the most recently bound
     * such row.
     */
    ArrayList<String> urlList;
    ImgAdapter imgAdapter;

    public EvaluatePersonAdapter(Context mContext, List<FindEvalByUserListBean> mDataList) {
        super(mContext, mDataList, R.layout.item_my_evaluate);
    }

    @Override
    public void Convert(final int position, View convertView) {

        TextView tv_name = Get(convertView, R.id.tv_name);
        RatingBar rb_dengji = Get(convertView, R.id.rb_dengji);
        TextView tv_content = Get(convertView, R.id.tv_content);
        TextView tv_time = Get(convertView, R.id.tv_time);
        ImageView iv_touxiang = Get(convertView, R.id.iv_touxiang);
        XGridView xgd = Get(convertView, R.id.xgd);

        String imgPath = mDataList.get(position).getEvalPic();

        if (TextUtils.isEmpty(imgPath)) {
            xgd.setVisibility(View.GONE);
        } else {
            xgd.setVisibility(View.VISIBLE);
            urlList = StringUtil.String2List(imgPath);
            imgAdapter = new ImgAdapter(mContext, urlList);
            xgd.setAdapter(imgAdapter);
        }

        XGlide.init(mContext).displayCircle(iv_touxiang, mDataList.get(position).getIcon(), R.drawable.face_default);
        SetText(tv_name, mDataList.get(position).getRealName());
        SetText(tv_content, mDataList.get(position).getEvaluateContent());
        SetText(tv_time, mDataList.get(position).getTimeLater());
        // The evaluate level has to parse as a float, for example "3" gives three stars; null or
        // text that is not a number makes Float.parseFloat throw.
        rb_dengji.setRating(Float.parseFloat(mDataList.get(position).getEvaluateLevel()));

        xgd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent i = new Intent(mContext, BigImageActivity.class);
                i.putExtra("data-k", pos);
                // The row position is captured as final; the picture string is read and split
                // again on each tap rather than reusing urlList.
                i.putExtra("data-list", String2List(mDataList.get(position).getEvalPic()));
                mContext.startActivity(i);
            }
        });

    }

    /**
     * 字符串转List，字符与字符逗号隔开
     */
    public ArrayList<String> String2List(String str) {
        // For "x.png,y.png" this returns a two-element modifiable ArrayList; an input with no
        // comma gives a single entry.
        String[] strs = str.split(",");
        ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(strs));
        return arrayList;
    }
}
