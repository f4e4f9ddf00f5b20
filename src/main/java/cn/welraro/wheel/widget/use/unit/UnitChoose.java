/*
 * Single-wheel chooser over a list of any type that returns the selected element. Labels come from
 * getName, which picks a display field for each known bean type and falls back to String.valueOf.
 * A null list shows an empty wheel and never reaches the listener.
 */
package cn.welraro.wheel.widget.use.unit;

import android.content.Context;
import android.view.View;

import com.bm.tiansxn.bean.CarLengthBean;
import com.bm.tiansxn.bean.CarTypeBean;
import com.bm.tiansxn.bean.FindUnitBean;
import com.bm.tiansxn.bean.PriceUnitBean;
import com.bm.tiansxn.bean.supply.LogisticsListInfo;

import java.util.ArrayList;
import java.util.List;

import cn.welraro.wheel.widget.use.WheelDialog;
import cn.welraro.wheel.widget.views.WheelView;
import cn.welraro.wheel.widget.views.adapters.ArrayWheelAdapter;

/**
 * 单位、车型、车长等单列选择
 */
public class UnitChoose<T> {

	/**
	 * 选好后回调选中的那一项
	 */
	public interface IChooseUnitListener<T> {
		void onFinished(T result);
	}

	private Context mContext;
	private List<T> mList;
	private IChooseUnitListener<T> mListener;

	public UnitChoose(Context context, List<T> list) {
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
		// A null list is treated as empty here and again in the OK check, so the dialog still
		// opens.
		if (mList != null) {
			for (T t : mList) {
				names.add(getName(t));
			}
		}
		wheel.setViewAdapter(new ArrayWheelAdapter(mContext, names));
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 列表为空时没有可选的
				if (mListener != null && mList != null && !mList.isEmpty()) {
					// Index i maps back to mList.get(i) because labels were built from the same
					// list in the same order.
					mListener.onFinished(mList.get(wheel.getCurrentItem()));
				}
			}
		});
		dialog.show();
	}

	// 每种数据显示的名称
	private String getName(T t) {
		// Checked in order and the first match wins. A class matching none of these is shown
		// through String.valueOf, and a null element shows as "null".
		if (t instanceof FindUnitBean) {
			return ((FindUnitBean) t).getPname();
		}
		if (t instanceof PriceUnitBean) {
			return ((PriceUnitBean) t).getPname();
		}
		if (t instanceof CarTypeBean) {
			return ((CarTypeBean) t).getTypeName();
		}
		if (t instanceof CarLengthBean) {
			return ((CarLengthBean) t).getLengthName();
		}
		if (t instanceof LogisticsListInfo) {
			return ((LogisticsListInfo) t).getVehicleInfo();
		}
		return String.valueOf(t);
	}
}
