/*
 * Binds recommendation entries to item_recommend cells. Each image is a square sized so two cells
 * fit across the screen, and the cell shows title, price, price unit and address text plus the
 * picture loaded by XGlide. Tapping a cell passes key 257, the position and the entry to the
 * adapter's listener, if one is set.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.AdviceBean;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class SupplyRecAdapter extends AdapterBase<AdviceBean> {

    /**
     * This is the side length of each square image: screen width minus dip2px(30), halved. For
     * example, a 1080 px screen where dip2px returns 90 gives (1080 - 90) / 2 = 495 px. It is
     * computed once in the constructor.
     */
    int widthFor2;
    public SupplyRecAdapter(Context context, List<AdviceBean> mDataList) {
        super(context, mDataList, R.layout.item_recommend);
        widthFor2 = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dip2px(context,30))/2;
    }

    @Override
    public void Convert(final int position, View convertView) {
        ImageView iv_img = Get(convertView, R.id.iv_img);//图片
        TextView tv_price = Get(convertView, R.id.tv_price);//价格
        TextView tv_title = Get(convertView, R.id.tv_title);//标题
        TextView tv_addr = Get(convertView, R.id.tv_addr);//成交地址

        TextView priceUnit = Get(convertView,R.id.tv_danwei);//价钱单位

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthFor2,widthFor2);
        iv_img.setLayoutParams(lp);


        SetText(tv_title,getItem(position).getCategoryName());
        SetText(tv_price,getItem(position).getShowPrice());
        SetText(tv_addr,getItem(position).getAddress());
        SetText(priceUnit,getItem(position).getPriceUnit());



        XGlide.init(mContext).display(iv_img,getItem(position).getPicPath());

        // A fresh listener is attached on every bind because rows are recycled. Each listener
        // captures this call's final position, so a reused view reports its current row and not
        // the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onLazyAdpListener(257,position,getItem(position));
                }
            }
        });




    }
}
