/*
 * Binds each of the user's quotes to item_my_order, the same row layout MyOrderAdapter uses, so
 * the view ids match: variety, spec, purchase amount with unit, offered price with unit, and a
 * status badge. The badge text is set only for a closed quote. Tapping the row reports action code
 * 257 with the position and item to the AdapterBase listener.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.FindMySupplyQuoBean;

import java.util.List;

/**
 * @Title：我的报价adapter
 */
public class MyPriceAdapter extends AdapterBase<FindMySupplyQuoBean> {

    public MyPriceAdapter(Context mContext, List<FindMySupplyQuoBean> mDataList) {
        super(mContext, mDataList, R.layout.item_my_order);
    }

    @Override
    public void Convert(final int position, View convertView) {

        TextView tv_state = (TextView) Get(convertView, R.id.tv_state);
        TextView tv_title = (TextView) Get(convertView, R.id.tv_title);
        TextView tv_introduce = (TextView) Get(convertView, R.id.tv_introduce);
        TextView tv_weight = (TextView) Get(convertView, R.id.tv_weight);
        TextView tv_price = (TextView) Get(convertView, R.id.tv_price);
        TextView tv_price_unit = (TextView) Get(convertView, R.id.tv_price_unit);

        //我的采购意向
        SetText(tv_title, mDataList.get(position).getVariety());//种类
        SetText(tv_introduce, mDataList.get(position).getSpecInfo());//规格
        SetText(tv_weight, "采购" + mDataList.get(position).getAmountPurchased() + mDataList.get(position)
                .getPurchaseUnit());//采购量
        SetText(tv_price, mDataList.get(position).getOffer());//采购价格
        SetText(tv_price_unit,mDataList.get(position).getPriceUnit());//价格单位
        // When the offer is the negotiable text, the unit is hidden with GONE so the price text
        // takes its space; a null offer leaves the unit visible.
        if("价格面议".equals(mDataList.get(position).getOffer())){
            tv_price_unit.setVisibility(View.GONE);
        }else{
            tv_price_unit.setVisibility(View.VISIBLE);
        }
        String quotationStatus = mDataList.get(position).getQuotationStatus();
        //状态
        if(mDataList.size()>0){
            // Statuses 1 and 3 use INVISIBLE rather than GONE, so the badge still takes its space
            // and row alignment stays the same. Status 2 shows the gray closed label. Any other
            // value leaves the badge as it was.
            if("1".equals(quotationStatus)||"3".equals(quotationStatus)){
                tv_state.setVisibility(View.INVISIBLE);
            } else if (  "2".equals(quotationStatus)){
                tv_state.setBackgroundResource(R.drawable.shape_left_round_gray);
                tv_state.setText("已关闭");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.gray));
                tv_state.setVisibility(View.VISIBLE);
            }
        }

        //点击item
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
