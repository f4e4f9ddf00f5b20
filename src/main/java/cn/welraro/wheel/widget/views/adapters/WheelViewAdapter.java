package cn.welraro.wheel.widget.views.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel View adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * 获取WheelView Item的View
	 *
	 * @param index
	 * @param convertView
	 * @param parent
	 * @return
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets items count
	 *
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get empty item
	 *
	 * @param convertView the old view to reuse if possible
	 * @param parent      the parent that this view will eventually be attached to
	 * @return View empty item's view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个数据集的观察者
	 *
	 * @param observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 解除一个数据集观察者
	 *
	 * @param observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
