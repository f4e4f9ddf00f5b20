/*
 * Wheel adapter that shows a fixed list of strings as centred, single-line text views, reusing the
 * recycled view when it is a TextView. WheelView asks it for the item count and for one view per
 * visible row, passing back that row's previous view.
 */
package cn.welraro.wheel.widget.views.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 文字列表的滚轮适配器
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

	private Context mContext;
	private List<String> mItems;

	public ArrayWheelAdapter(Context context, List<String> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Reuses the recycled view when possible and only replaces its text, so WheelView's
		// per-slot cache avoids creating views on every frame.
		TextView tv = getTextView(convertView);
		tv.setText(mItems.get(index));
		return tv;
	}

	@Override
	public int getItemsCount() {
		return mItems.size();
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = getTextView(convertView);
		tv.setText("");
		return tv;
	}

	private TextView getTextView(View convertView) {
		// Any recycled view that is not a TextView is ignored and a new styled TextView is
		// created.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView tv = new TextView(mContext);
		int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(17);
		tv.setTextColor(0xff333333);
		// Long labels are cut to one line with an ellipsis at the end, so every row has the same
		// height as the row WheelView measured.
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		return tv;
	}

	// 列表建好后不再变，不用通知
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
