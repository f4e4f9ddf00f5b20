package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK: the location client. This machine has no positioning
 * hardware; the device's fix is the Java system property "location" =
 * "lat,lng,province,city,district" (e.g. "34.26,108.94,陕西省,西安市,雁塔区"). start() and
 * requestLocation() report that fix to the registered listeners on the main thread; with the
 * property unset they report a result of type TypeServerError with no coordinates or address.
 */
public class LocationClient {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	/** 本机定位不需要上下文 */
	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.mOption = option;
	}

	public boolean isStarted() {
		return mStarted;
	}

	/** 启动定位：启动后报告一次位置 */
	public void start() {
		mStarted = true;
		postLocation();
	}

	public void stop() {
		mStarted = false;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	/** 请求一次定位，未启动时不报告 */
	public void requestLocation() {
		postLocation();
	}

	private void postLocation() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 投递时已停止则不再报告
				if (!mStarted) {
					return;
				}
				BDLocation location = readLocation();
				// 复制一份：监听者可能在回调里注销自己
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** 读取本机位置：系统属性 location */
	private BDLocation readLocation() {
		String value = System.getProperty("location");
		if (value == null || value.trim().length() == 0) {
			return new BDLocation(BDLocation.TypeServerError);
		}
		String[] parts = value.split(",", -1);
		double lat = Double.parseDouble(parts[0].trim());
		double lng = Double.parseDouble(parts[1].trim());
		String province = null, city = null, district = null;
		if (mOption.isNeedAddress) {
			province = part(parts, 2);
			city = part(parts, 3);
			district = part(parts, 4);
		}
		int type = mOption.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		return new BDLocation(type, lat, lng, province, city, district);
	}

	private static String part(String[] parts, int i) {
		if (i >= parts.length || parts[i].trim().length() == 0) {
			return null;
		}
		return parts[i].trim();
	}
}
