/*
 * Feeds an image grid from a list of path strings: one cell per path, plus a trailing add cell
 * while there are fewer than MAX_NUM paths. getCount adds the extra cell, getItem returns null for
 * it, and Convert uses that null to show the add layout.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

/**
 * 发布/评价的图片网格：每张图一格，最后一格为添加（满5张不再显示）
 */
public class GridAdapter extends AdapterBase<String> {

	/** 最多图片数 */
	private static final int MAX_NUM = 5;

	public GridAdapter(Context ctx, List<String> list) {
		super(ctx, list, R.layout.item_published_grid);
	}

	@Override
	public int getCount() {
		// Example: 3 paths give 4 cells, the last being the add cell; 5 paths give 5 cells with no
		// add cell; a null list gives 1 add cell.
		int size = mDataList == null ? 0 : mDataList.size();
		if (size >= MAX_NUM) {
			return size;
		}
		// 多出一格用来添加图片
		return size + 1;
	}

	@Override
	public String getItem(int position) {
		// The position equal to the list size is the add cell, so null is returned instead of an
		// index error.
		if (mDataList == null || position >= mDataList.size()) {
			return null;
		}
		return mDataList.get(position);
	}

	@Override
	public void Convert(int position, View convertView) {
		ImageView iv_pic = Get(convertView, R.id.iv_pic);
		TextView tv_add = Get(convertView, R.id.tv_add);
		String path = getItem(position);
		if (path == null) {
			// 添加格
			iv_pic.setVisibility(View.GONE);
			tv_add.setVisibility(View.VISIBLE);
		} else {
			tv_add.setVisibility(View.GONE);
			iv_pic.setVisibility(View.VISIBLE);
			// 网址或本地路径
			XGlide.init(mContext).display(iv_pic, path);
		}
	}
}
