/*
 * Shows each search history entry's text in a tag cell and forwards taps to the adapter listener
 * with key 1, the position and the entry.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.soso.HistoryBean;

import java.util.List;

/**
 * 搜索历史标签，点击回调key 1
 */
public class SosoHistoryAdapter extends AdapterBase<HistoryBean> {

	public SosoHistoryAdapter(Context ctx, List<HistoryBean> list) {
		super(ctx, list, R.layout.item_soso_tag);
	}

	@Override
	public void Convert(final int position, View convertView) {
		TextView tv_name = Get(convertView, R.id.tv_name);
		SetText(tv_name, getItem(position).getSrInfo());
		// The listener is replaced on every bind, so a reused cell reports the position it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onLazyAdpListener(1, position, getItem(position));
				}
			}
		});
	}
}
