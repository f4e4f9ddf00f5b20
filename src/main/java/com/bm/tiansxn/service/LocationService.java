/*
 * Wraps one location client that the constructor configures, so every later start uses the same
 * options; results go to whatever listeners are registered.
 */
package com.bm.tiansxn.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务封装：应用启动时建一个，界面调用start()开始定位
 */
public class LocationService {

	private LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 百度经纬度
		option.setScanSpan(0);// 只定位一次
		option.setIsNeedAddress(true);// 需要地址
		client.setLocOption(option);
	}

	/**
	 * 注册定位监听，定位结果报告给它
	 */
	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	/**
	 * 开始定位，已启动则再请求一次
	 */
	public void start() {
		// When the client is already running, requestLocation asks for a new fix instead of
		// starting again; with scan span 0 each start or request gives one fix.
		if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
	}
}
