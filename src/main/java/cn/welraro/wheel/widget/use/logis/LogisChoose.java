/*
 * Shows a single wheel over a caller-supplied list and returns the selected element itself, not
 * its label. LogisTime elements are labelled by their key, and any other type by String.valueOf.
 * Position i in the wheel always corresponds to mList.get(i), because the labels are built in list
 * order.
 */
package cn.welraro.wheel.widget.use.logis;

import android.content.Context;
import android.view.View;

import com.bm.tiansxn.bean.logis.LogisTime;

import java.util.ArrayList;
import java.util.List;

import cn.welraro.wheel.widget.use.WheelDialog;
import cn.welraro.wheel.widget.views.WheelView;
import cn.welraro.wheel.widget.views.adapters.ArrayWheelAdapter;

/**
 * 物流时间段选择
 */
public class LogisChoose<T> {

	/**
	 * 选好后回调选中的那一项
	 */
	public interface IChooseUnitListener<T> {
		void onFinished(T result);
	}

	private Context mContext;
	private List<T> mList;
	private IChooseUnitListener<T> mListener;

	public LogisChoose(Context context, List<T> list) {
		mContext = context;
		mList = list;
	}

	public void setChooseListener(IChooseUnitListener<T> listener) {
		mListener = listener;
	}

	public void showDialog() {
		WheelDialog dialog = new WheelDialog(mContext, 1);
		final WheelView wheel = dialog.getWheel(0);
		List<String> names = new ArrayList<String>();
		// Labels are added one per element in the same order, which keeps wheel index and list
		// index aligned for the OK callback.
		for (T t : mList) {
			// 时间段显示key
			names.add(t instanceof LogisTime ? ((LogisTime) t).getKey() : String.valueOf(t));
		}
		wheel.setViewAdapter(new ArrayWheelAdapter(mContext, names));
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty list the wheel has no items, so OK closes the dialog without
				// calling the listener.
				if (mListener != null && !mList.isEmpty()) {
					mListener.onFinished(mList.get(wheel.getCurrentItem()));
				}
			}
		});
		dialog.show();
	}
}
