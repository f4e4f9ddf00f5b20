/*
 * Expandable list adapter whose groups are RecordsExtensionIncome entries and whose children are
 * each group's getResult() list. type switches between two views: 2 shows income totals and
 * amounts, and any other value shows promotion counts and a fixed success label. setDatas and
 * setType only store values, and nothing here refreshes the list. Each view is inflated only when
 * no convertView is given, and is rebound on every call.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.ExtensionIncomeBean;
import com.bm.tiansxn.bean.RecordsExtensionIncome;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.CircularImage;

import java.util.List;

/**
 * 推广记录/收入明细：按月分组，组内为当月记录
 */
public class RecordsExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Null until setDatas is called; getGroupCount then reports 0.
	 */
	private List<RecordsExtensionIncome> mDatas;
	/** 1推广记录 2收入明细 */
	private int type;

	public RecordsExpandableListViewAdapter(Context context) {
		this.mContext = context;
	}

	public void setDatas(List<RecordsExtensionIncome> datas) {
		this.mDatas = datas;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getGroupCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's result list must be non-null, since the child count is its size.
		return mDatas.get(groupPosition).getResult().size();
	}

	@Override
	public RecordsExtensionIncome getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public ExtensionIncomeBean getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).getResult().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are only positions; hasStableIds returns false, so the list does not keep them
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, e.g. the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_records_expandablelist_group, parent, false);
		}
		TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);
		TextView tv_total = (TextView) convertView.findViewById(R.id.tv_total);
		ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
		RecordsExtensionIncome group = getGroup(groupPosition);
		tv_month.setText(group.getMonth());
		// Example: a null total shows 收入：0元 and "12.5" shows 收入：12.5元; the promotion count is the
		// child count, e.g. 3 records show 推广：3人.
		if (type == 2) {
			tv_total.setText("收入：" + (group.getTotal() == null ? "0" : group.getTotal()) + "元");
		} else {
			tv_total.setText("推广：" + group.getResult().size() + "人");
		}
		// The arrow follows isExpanded on each bind, so a reused view never keeps the old
		// direction.
		iv_arrow.setImageResource(isExpanded ? R.drawable.drop_up : R.drawable.drop_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_records_expandablelist_child, parent, false);
		}
		TextView tv_week = (TextView) convertView.findViewById(R.id.tv_week);
		TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);
		CircularImage iv_icon = (CircularImage) convertView.findViewById(R.id.iv_icon);
		TextView tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_income = (TextView) convertView.findViewById(R.id.tv_income);
		View v_line = convertView.findViewById(R.id.v_line);

		ExtensionIncomeBean info = getChild(groupPosition, childPosition);
		tv_week.setText(info.getWeeks());
		tv_month.setText(info.getDateStr());
		tv_time.setText(info.getTimeStr());
		tv_msg.setText(info.getUserName());
		XGlide.init(mContext).display(iv_icon, info.getIcon(), R.drawable.touxiang);
		if (type == 2) {
			// The amount is shown with a plus sign, e.g. 5 becomes +5.
			tv_income.setText("+" + info.getAmount());
		} else {
			tv_income.setText("推广成功");
		}
		// 组内最后一行不要分割线
		v_line.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes child rows disabled, so they do not take taps or selection.
		return false;
	}
}
