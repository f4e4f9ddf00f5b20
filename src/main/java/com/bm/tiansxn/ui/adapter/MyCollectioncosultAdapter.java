/*
 * Shows a list of String items in rows built from the consulting item layout given to AdapterBase;
 * Convert binds no item data into those rows.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;

import java.util.List;

public class MyCollectioncosultAdapter extends AdapterBase<String> {

	public MyCollectioncosultAdapter(Context ctx, List<String> mDataList) {
		super(ctx, mDataList, R.layout.item_consulting);
	}

	@Override
	public void Convert(int position, View convertView) {

	}

}
