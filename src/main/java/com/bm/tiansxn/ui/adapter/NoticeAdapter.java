/*
 * Binds each message's title and time into a row and reports a tap on the row to the adapter
 * listener with key 1, the position and the item.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.MessageBean;

import java.util.List;

/**
 * 通知列表：标题和时间，点击行回调key 1
 */
public class NoticeAdapter extends AdapterBase<MessageBean> {

	public NoticeAdapter(Context ctx, List<MessageBean> list) {
		super(ctx, list, R.layout.item_notice);
	}

	@Override
	public void Convert(final int position, View convertView) {
		TextView tv_title = Get(convertView, R.id.tv_title);
		TextView tv_time = Get(convertView, R.id.tv_time);
		MessageBean data = getItem(position);
		SetText(tv_title, data.getMessage_title());
		SetText(tv_time, data.getMessage_time());
		// A new listener is set on each bind, so a reused row reports the position it was last
		// bound to.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The item is read again at click time from the current list.
					mListener.onLazyAdpListener(1, position, getItem(position));
				}
			}
		});
	}
}
