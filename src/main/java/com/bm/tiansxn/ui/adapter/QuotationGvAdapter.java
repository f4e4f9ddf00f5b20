/*
 * Shows market category names in a grid and paints only the cell at selectedPos white on green,
 * with every other cell in the default colours.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.MarketTypesBean;

import java.util.List;

/**
 * 每日行情的种类格子，选中的一格高亮
 */
public class QuotationGvAdapter extends AdapterBase<MarketTypesBean> {

	/** 选中位置，-1为不选 */
	private int selectedPos = -1;

	public QuotationGvAdapter(Context ctx, List<MarketTypesBean> list) {
		super(ctx, list, R.layout.item_quotation_gv);
	}

	public void setSelectedPos(int selectedPos) {
		// Only stores the index; nothing is redrawn here, so cells change colour on their next
		// bind.
		this.selectedPos = selectedPos;
	}

	@Override
	public void Convert(int position, View convertView) {
		TextView tv_name = Get(convertView, R.id.tv_name);
		SetText(tv_name, getItem(position).getTypeName());
		// Both branches set both colours because cells are reused; -1 matches no position, so
		// nothing is highlighted.
		if (position == selectedPos) {
			tv_name.setTextColor(mContext.getResources().getColor(R.color.app_white));
			tv_name.setBackgroundColor(mContext.getResources().getColor(R.color.green));
		} else {
			tv_name.setTextColor(mContext.getResources().getColor(R.color.item_title));
			tv_name.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
		}
	}
}
