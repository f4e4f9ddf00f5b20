/*
 * Builds one row per area and fills its LinearLayout with one child view per market entry, showing
 * category, average price and a trend label. Tapping a child opens LastMarketActivity with the
 * area, category, price and detail as extras. Child views are inflated fresh on every bind, not
 * recycled.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.DailyMarketBean;
import com.bm.tiansxn.bean.DailyMarketListBean;
import com.bm.tiansxn.ui.activity.LastMarketActivity;

import java.util.List;

/**
 * 每日行情：每个地区一组，组内每个品种一行，点击品种看上周行情
 */
public class QuotationLvAdapter extends AdapterBase<DailyMarketListBean> {

	public QuotationLvAdapter(Context ctx, List<DailyMarketListBean> list) {
		super(ctx, list, R.layout.item_quotation_lv);
	}

	@Override
	public void Convert(int position, View convertView) {
		TextView tv_area = Get(convertView, R.id.tv_area);
		LinearLayout ll_content = Get(convertView, R.id.ll_content);

		final DailyMarketListBean group = getItem(position);
		SetText(tv_area, group.getAreaName());
		// 行复用时先清掉上次的品种行
		ll_content.removeAllViews();
		// Null market data leaves only the area title, with no children.
		if (group.getMarketData() == null) {
			return;
		}
		for (final DailyMarketBean data : group.getMarketData()) {
			// Inflated with the container as parent but not attached, so layout params come from
			// ll_content and the view is added by hand at the end of the loop.
			View child = LayoutInflater.from(mContext).inflate(R.layout.item_quotation_lv_child, ll_content, false);
			TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) child.findViewById(R.id.tv_price);
			TextView tv_status = (TextView) child.findViewById(R.id.tv_status);
			SetText(tv_name, data.getCategoryName());
			SetText(tv_price, data.getAveragePrice());
			// 1上涨 2下跌 3持平
			String status = data.getAmountRateStatus();
			// Comparing from the literal side keeps a null status safe; any status other than "1"
			// or "2", null included, falls through to the flat label.
			if ("1".equals(status)) {
				tv_status.setText("上涨");
				tv_status.setTextColor(Color.parseColor("#FFE53935"));
			} else if ("2".equals(status)) {
				tv_status.setText("下跌");
				tv_status.setTextColor(mContext.getResources().getColor(R.color.green));
			} else {
				tv_status.setText("持平");
				tv_status.setTextColor(mContext.getResources().getColor(R.color.gray));
			}
			// group and data are final, so each child's listener captures its own area and entry.
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 上周行情
					Intent intent = new Intent(mContext, LastMarketActivity.class);
					// The four extras use these "data-" keys; the receiving screen has to read the
					// same strings.
					intent.putExtra("data-areaName", group.getAreaName());
					intent.putExtra("data-categoryName", data.getCategoryName());
					intent.putExtra("data-averagePrice", data.getAveragePrice());
					intent.putExtra("data-detail", data.getDetail());
					mContext.startActivity(intent);
				}
			});
			ll_content.addView(child);
		}
	}
}
