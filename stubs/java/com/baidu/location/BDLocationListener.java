package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the listener that LocationClient hands each fix to.
 */
public interface BDLocationListener {

	/** 收到一次定位结果 */
	void onReceiveLocation(BDLocation location);
}
