/*
 * Lists cities already sorted by sort letter and shows the letter header only on the first row of
 * each letter. It finds that row by mapping a row to its letter and back to the first position
 * with that letter.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.SortModel;

import java.util.List;

/**
 * 按首字母排好的城市列表，每个字母的第一行显示字母
 */
public class SortCitysAdapter extends AdapterBase<SortModel> {

	public SortCitysAdapter(Context ctx, List<SortModel> list) {
		super(ctx, list, R.layout.item_sort_city);
	}

	@Override
	public void Convert(int position, View convertView) {
		TextView tv_letter = Get(convertView, R.id.tv_letter);
		TextView tv_name = Get(convertView, R.id.tv_name);
		SortModel data = getItem(position);
		// 该字母第一次出现时显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tv_letter.setVisibility(View.VISIBLE);
			SetText(tv_letter, data.getSortLetters());
		} else {
			tv_letter.setVisibility(View.GONE);
		}
		SetText(tv_name, data.getName());
	}

	/**
	 * 某行的首字母
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the first letter, e.g. 'A' gives 65, and the letters
		// string must not be empty.
		return getItem(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母第一次出现的位置，没有返回-1
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, so every bind costs a pass over the list; -1 when no row
		// starts with that letter.
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
