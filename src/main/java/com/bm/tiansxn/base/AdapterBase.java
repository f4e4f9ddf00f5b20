/*
 * Base list adapter that inflates one layout per row and passes each row to the subclass's Convert
 * for binding. Get caches child views in a SparseArray stored as the row's tag, so repeated
 * lookups on a recycled row skip findViewById. setDataList swaps the backing list and refreshes
 * the list.
 */
package com.bm.tiansxn.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表适配器基类：按布局id生成行，子类在Convert里绑定数据
 */
public abstract class AdapterBase<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDataList;
	protected IAdpBaseListener mListener;
	private int mLayoutId;

	public AdapterBase(Context ctx, List<T> data, int layoutId) {
		mContext = ctx;
		mDataList = data;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is passed in. Attaching is left to the list view,
			// which is why false is given while parent still supplies the layout params.
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		}
		Convert(position, convertView);
		return convertView;
	}

	/**
	 * 绑定一行数据
	 */
	public abstract void Convert(int position, View convertView);

	/**
	 * 在行里查找控件，查过的存在tag里
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V Get(View convertView, int id) {
		// The tag is assumed to hold this cache. A subclass that puts other data in the row's tag
		// causes a ClassCastException here.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View view = holder.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			// The result is cached even when it is null, so a missing id is looked up only once
			// per row.
			holder.put(id, view);
		}
		return (V) view;
	}

	public void SetText(TextView tv, String text) {
		tv.setText(text == null ? "" : text);
	}

	/**
	 * 换数据源并刷新
	 */
	public void setDataList(List<T> list) {
		// A null list is allowed, and getCount then reports 0 rows.
		mDataList = list;
		notifyDataSetChanged();
	}

	public void setAdpListener(IAdpBaseListener l) {
		mListener = l;
	}

	/**
	 * Generic row callback: key identifies the action, position is the row, and data is any
	 * payload the subclass chooses.
	 */
	public interface IAdpBaseListener {
		void onLazyAdpListener(int key, int position, Object data);
	}
}
