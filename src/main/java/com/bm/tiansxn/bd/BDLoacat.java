/*
 * Wraps the Baidu LocationClient to fetch one high-accuracy fix and hand it to a single
 * BDReceiveListener. The constructor builds the client and its options. start either replays the
 * info held by BDLocatInfo.getInstant() when that is under INTERVAL_TIME old, or starts the
 * client, registers MyLocationListener and requests a location. MyLocationListener copies the fix
 * into that same info object, notifies the receiver and calls stop, so setBDReceivedListener must
 * be called before start for any result to arrive.
 */
package com.bm.tiansxn.bd;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Desc:百度定位
 */
public class BDLoacat {
    private static final String TAG = BDLoacat.class.getSimpleName();

    public LocationClient mLocationClient = null;// 定位SDK的核心类
    /**
     * One instance per BDLoacat; start registers and stop unregisters this same object, so the two
     * calls match.
     */
    public BDLocationListener mBdLocationListener = new MyLocationListener();// 定位监听函数

    private BDReceiveListener mBDReceivedListener;// 获取定位信息接口

    /**
     * Milliseconds: with a cached time 1500 ms old, start replays the info; at 2500 ms it asks the
     * client again.
     */
    private final long INTERVAL_TIME = 2000;// 间隔时间

    public BDLoacat(Context context, int scanSpan) {
        if (mLocationClient == null) {// 声明LocationClient类
            mLocationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(scanSpan); // 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
        option.setTimeOut(12000);// 超时时间
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始定位
     */
    public void start() {
        // 两秒内已定位过则直接返回上次的定位信息
        if (BDLocatInfo.getInstant().getCurrentTime() != null && System.currentTimeMillis() - BDLocatInfo.getInstant().getCurrentTime() < INTERVAL_TIME
                && BDLocatInfo.getInstant().getCurrentTime() != null && mBDReceivedListener != null) {
            // Replays the cached object without touching the client, so no new request and no stop
            // happen on this path.
            mBDReceivedListener.onReceiveLocation(BDLocatInfo.getInstant());
        } else {
            // The guard keeps an already running client from being started again when start is
            // called before a fix arrives.
            if (!mLocationClient.isStarted())
                mLocationClient.start(); // 开始请求定位信息
            mLocationClient.registerLocationListener(mBdLocationListener);
            mLocationClient.requestLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mBdLocationListener);
    }

    /**
     * 定位监听函数
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 获取位置失败：返回类型为空。
            if (location == null) {
                // A null fix is passed on as null and nothing in BDLocatInfo is overwritten, so
                // earlier values stay.
                if (mBDReceivedListener != null) {
                    mBDReceivedListener.onReceiveLocation(null);
                }
                return;
            }
            if (mBDReceivedListener != null) {
                BDLocatInfo.getInstant().setAddress(location.getAddrStr());
                BDLocatInfo.getInstant().setLatitude(location.getLatitude());
                BDLocatInfo.getInstant().setLongitude(location.getLongitude());
                BDLocatInfo.getInstant().setProvince(location.getProvince());
                BDLocatInfo.getInstant().setCity(location.getCity());
                BDLocatInfo.getInstant().setDistrict(location.getDistrict());
                if (mBDReceivedListener != null) {
                    mBDReceivedListener.onReceiveLocation(BDLocatInfo.getInstant());
                }
                // Stopping after the first delivered fix makes each start yield one callback.
                stop();
            }
        }

    }

    public void setBDReceivedListener(BDReceiveListener listener) {
        mBDReceivedListener = listener;
    }

    /**
     * 返回经纬度等信息接口
     */
    public interface BDReceiveListener {
        /**
         * Receives the filled BDLocatInfo object, or null when the SDK reports no location.
         */
        public void onReceiveLocation(BDLocatInfo info);
    }
}
