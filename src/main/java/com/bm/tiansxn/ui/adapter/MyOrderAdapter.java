/*
 * Binds each purchase-intention entry to the my-order row layout: variety, spec, requested
 * quantity with unit, price with its unit, and an audit-status badge. The price unit is hidden
 * when the price is the negotiable text, and the badge style and label follow the audit status.
 * Tapping the row reports action code 257, the position and the item to the listener held by
 * AdapterBase.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.IntentionBean;

import java.util.List;

public class MyOrderAdapter extends AdapterBase<IntentionBean> {

	public MyOrderAdapter(Context mContext,List<IntentionBean> mDataList) {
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
		// Quantity and unit are joined directly after the "采购" prefix, e.g. count 500 and unit
		// "kg" give "采购500kg".
		SetText(tv_weight, "采购" + mDataList.get(position).getProcurementCount() + mDataList.get(position)
				.getProcurementCountUnit());//采购量
		SetText(tv_price, mDataList.get(position).getProcurementPrice());//采购价格
		SetText(tv_price_unit,mDataList.get(position).getProcurementPriceUnit());//价格单位
		// The constant is compared first, so a null price leaves the unit visible instead of
		// throwing.
		if("价格面议".equals(mDataList.get(position).getProcurementPrice())){
			tv_price_unit.setVisibility(View.GONE);
		}else{
			tv_price_unit.setVisibility(View.VISIBLE);
		}
		//审核状态，1-审核中，2-审核通过，3-审核不通过
		if(mDataList.size()>0){
			if("1".equals(mDataList.get(position).getAuditStatus())){
				tv_state.setVisibility(View.VISIBLE);
				tv_state.setBackgroundResource(R.drawable.shape_left_round);
				tv_state.setText("审核中");
				tv_state.setTextColor(mContext.getResources().getColor(R.color.app_white));
			}
			else if("3".equals(mDataList.get(position).getAuditStatus())){
				// Rejected entries get the gray background and gray text, while pending and
				// approved share the same background and white text and differ only in label.
				tv_state.setBackgroundResource(R.drawable.shape_left_round_gray);
				tv_state.setText("未通过");
				tv_state.setTextColor(mContext.getResources().getColor(R.color.gray));
				tv_state.setVisibility(View.VISIBLE);
			}
			else if ("2".equals(mDataList.get(position).getAuditStatus())){
				tv_state.setVisibility(View.VISIBLE);
				tv_state.setBackgroundResource(R.drawable.shape_left_round);
				tv_state.setText("审核通过");
				tv_state.setTextColor(mContext.getResources().getColor(R.color.app_white));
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
