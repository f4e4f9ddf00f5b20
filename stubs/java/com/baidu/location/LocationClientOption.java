/*
 * Only stores the options; LocationClient here reads just openGps and isNeedAddress.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the options handed to LocationClient.setLocOption.
 */
public class LocationClientOption {

	/** 定位模式 */
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;
	boolean isNeedAddress;
	boolean needDeviceDirect;
	int timeOut;
	boolean ignoreKillProcess = true;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}
}
