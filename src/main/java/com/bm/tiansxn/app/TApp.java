/*
 * Application subclass that stores itself as the static instance at the start of onCreate, then
 * sets up the HTTP client, FIR, the chat UI, a shared location service, the vibrator and push.
 * Other classes reach these through TApp.APP(), e.g. BaseFragment reads mLocationService.
 */
package com.bm.tiansxn.app;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.bm.tiansxn.http.OkHttpTools;
import com.bm.tiansxn.service.LocationService;
import com.hyphenate.easeui.controller.EaseUI;

import im.fir.sdk.FIR;

public class TApp extends Application {

	public LocationService mLocationService;
	public Vibrator mVibrator;
	
	private static TApp instance;
	/**
	 * Returns the instance recorded in onCreate; a new TApp is built only if none was recorded.
	 */
	public static TApp APP(){
		if (instance == null) {
			synchronized (TApp.class) {
				if (instance == null) {
					instance = new TApp();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the SDK setup below, so code reached from those calls through TApp.APP() gets
		// this application.
		instance = this;

		OkHttpTools.getOkHttp().Init();
		FIR.init(this);
		
		EaseUI.getInstance().init(this, null);

		
		
		
		// A single location service is shared; BaseFragment registers and unregisters its listener
		// on it.
		mLocationService = new LocationService(getApplicationContext());
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		// Debug mode is switched on before init.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
}
