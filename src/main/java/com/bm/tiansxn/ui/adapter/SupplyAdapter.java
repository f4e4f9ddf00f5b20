/*
 * Fills a supply listing row from one SupplyBean: text fields, a picture loaded through XGlide, up
 * to three status badges, and a row click reported to the listener with event id 257, the position
 * and the item. Every visibility is set on each bind, in both directions, because rows are reused
 * for other items.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.SupplyBean;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class SupplyAdapter extends AdapterBase<SupplyBean> {

    public SupplyAdapter(Context context, List<SupplyBean> dataList) {
        super(context, dataList, R.layout.item_supply);
    }

    @Override
    public void Convert(final int position, View convertView) {

        ImageView iv_img = Get(convertView, R.id.iv_img);
        TextView tv_title = Get(convertView, R.id.tv_title);
        TextView tv_time = Get(convertView, R.id.tv_time);
        TextView tv_beizhu = Get(convertView, R.id.tv_beizhu);
        TextView tv_price = Get(convertView, R.id.tv_price);
        TextView tv_unit = Get(convertView, R.id.tv_unit);
        TextView tv_provider = Get(convertView, R.id.tv_provider);
        TextView tv_addr = Get(convertView, R.id.tv_addr);

        TextView tv_spec = Get(convertView, R.id.tv_spec);

        ImageView iv_realname = Get(convertView, R.id.iv_realname);
        ImageView iv_credit = Get(convertView, R.id.iv_credit);
        ImageView iv_company = Get(convertView, R.id.iv_company);

        SetText(tv_title, getItem(position).getCategoryName() + "  ");
        SetText(tv_time, getItem(position).getTimeStr());
        SetText(tv_beizhu, getItem(position).getProductTitle());
        SetText(tv_price, getItem(position).getShowPrice());
        // The unit is hidden only when the shown price equals this exact text; any other price
        // keeps it visible. Its text is still set below either way.
        if (getItem(position).getShowPrice().equals("价格面议")) {
            tv_unit.setVisibility(View.GONE);
        } else {
            tv_unit.setVisibility(View.VISIBLE);
        }
        SetText(tv_unit, getItem(position).getPriceUnit());
        SetText(tv_provider, getItem(position).getPublishUserName());
        SetText(tv_addr, getItem(position).getAddress());
        // With package unit "box" and spec info "10kg", the line is the prefix followed by "box
        // 10kg".
        SetText(tv_spec, "包装: " + getItem(position).getPackageUnit() + " " + getItem(position).getSpecInfo());

        XGlide.init(mContext).display(iv_img, getItem(position).getPicPath());

        // All badges reset first so recycled rows never keep another item's badges.
        iv_realname.setVisibility(View.GONE);
        iv_credit.setVisibility(View.GONE);
        iv_company.setVisibility(View.GONE);
        // "2" shows the real-name badge, "3" the company badge.
        if ("2".equals(getItem(position).getIsRealName())) {
            iv_realname.setVisibility(View.VISIBLE);
        } else {
            if ("3".equals(getItem(position).getIsRealName())) {
                iv_company.setVisibility(View.VISIBLE);
            }
        }

        // This is checked on its own, so the credit badge can show alongside either of the other
        // two.
        if ("2".equals(getItem(position).getIsHonesty())) {
            //已诚信
            iv_credit.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind so that a reused row reports its current position; with no
        // listener set, the click does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(257, position, getItem(position));
                }
            }
        });


    }
}
