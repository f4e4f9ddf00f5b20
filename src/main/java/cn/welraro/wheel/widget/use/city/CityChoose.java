/*
 * Drives a three-column dialog for province, city and district from the static list
 * AppData.wheelPs. The province wheel drives the city wheel, which drives the district wheel. On
 * OK, the ids and names at the three current positions go to the listener. The wheel fields are
 * reassigned each time showDialog runs, and all helper methods read them.
 */
package cn.welraro.wheel.widget.use.city;

import android.content.Context;
import android.view.View;

import com.bm.tiansxn.app.AppData;

import java.util.ArrayList;
import java.util.List;

import cn.welraro.wheel.widget.use.WheelDialog;
import cn.welraro.wheel.widget.views.OnWheelChangedListener;
import cn.welraro.wheel.widget.views.WheelView;
import cn.welraro.wheel.widget.views.adapters.ArrayWheelAdapter;

/**
 * 省市区三级选择，数据取AppData.wheelPs
 */
public class CityChoose {

	/**
	 * 选好后回调省、市、区的id和名称
	 */
	public interface IChooseCityListener {
		void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId,
				String areaName);
	}

	private Context mContext;
	private IChooseCityListener mListener;

	private WheelView wv_province;
	private WheelView wv_city;
	private WheelView wv_area;

	public CityChoose(Context context) {
		mContext = context;
	}

	public void setChooseCityListener(IChooseCityListener listener) {
		mListener = listener;
	}

	public void showDialog() {
		WheelDialog dialog = new WheelDialog(mContext, 3);
		wv_province = dialog.getWheel(0);
		wv_city = dialog.getWheel(1);
		wv_area = dialog.getWheel(2);

		List<String> names = new ArrayList<String>();
		for (WheelP p : AppData.wheelPs) {
			names.add(p.getName());
		}
		wv_province.setViewAdapter(new ArrayWheelAdapter(mContext, names));
		// Must follow the province adapter, because getCities reads the province wheel's current
		// item. It fills the city and district wheels before any listener is attached.
		updateCities();
		// 省变了换市，市变了换区
		wv_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// WheelView notifies on every index change during a drag or fling, so the city
				// list is rebuilt while the province wheel is still moving.
				updateCities();
			}
		});
		wv_city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Also fired when updateCities resets a nonzero city index to 0, so updateAreas
				// can run twice for one province change. The second run produces the same list.
				updateAreas();
			}
		});
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener == null) {
					return;
				}
				WheelP p = AppData.wheelPs.get(wv_province.getCurrentItem());
				WheelC c = getCity();
				WheelD d = getArea();
				// A province with no cities, or a city with no districts, reports empty strings
				// instead of null for the missing parts.
				mListener.onFinished(p.getId(), p.getName(), c == null ? "" : c.getId(), c == null ? "" : c.getName(),
						d == null ? "" : d.getId(), d == null ? "" : d.getName());
			}
		});
		dialog.show();
	}

	private List<WheelC> getCities() {
		List<WheelC> cities = AppData.wheelPs.get(wv_province.getCurrentItem()).getCities();
		// A null city list is treated as empty, so callers can iterate without a null check.
		return cities == null ? new ArrayList<WheelC>() : cities;
	}

	private WheelC getCity() {
		List<WheelC> cities = getCities();
		// Returns null only when the province has no cities. Otherwise it uses the city wheel's
		// current index.
		return cities.isEmpty() ? null : cities.get(wv_city.getCurrentItem());
	}

	private WheelD getArea() {
		WheelC c = getCity();
		if (c == null || c.getAreas() == null || c.getAreas().isEmpty()) {
			return null;
		}
		return c.getAreas().get(wv_area.getCurrentItem());
	}

	private void updateCities() {
		List<String> names = new ArrayList<String>();
		for (WheelC c : getCities()) {
			names.add(c.getName());
		}
		wv_city.setViewAdapter(new ArrayWheelAdapter(mContext, names));
		// setViewAdapter quietly clamps the old index into the new, possibly shorter list without
		// notifying. This call then moves to 0 and notifies only if the index actually changed.
		wv_city.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		List<String> names = new ArrayList<String>();
		WheelC c = getCity();
		if (c != null && c.getAreas() != null) {
			for (WheelD d : c.getAreas()) {
				names.add(d.getName());
			}
		}
		wv_area.setViewAdapter(new ArrayWheelAdapter(mContext, names));
		// A district list that is null or empty gives an empty wheel. setCurrentItem returns
		// immediately on a zero count.
		wv_area.setCurrentItem(0);
	}
}
