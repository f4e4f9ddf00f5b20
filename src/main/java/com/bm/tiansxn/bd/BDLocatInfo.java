/*
 * Holds the latest location result as a single shared object, which getInstant creates on its
 * first call under the class lock. Every setter also calls stamp, so getCurrentTime gives the
 * moment of the most recent write to any field.
 */
package com.bm.tiansxn.bd;

/**
 * 最近一次定位结果（全局共用一份），每次写入都记下时间，BDLoacat据此两秒内直接返回
 */
public class BDLocatInfo {

	private static BDLocatInfo instant;

	private String address;// 详细地址
	private double latitude;// 纬度
	private double longitude;// 经度
	private String province;// 省
	private String city;// 市
	private String district;// 区
	private Long currentTime;// 定位时间，没有定位过为null

	private BDLocatInfo() {
	}

	public static synchronized BDLocatInfo getInstant() {
		if (instant == null) {
			instant = new BDLocatInfo();
		}
		return instant;
	}

	public Long getCurrentTime() {
		return currentTime;
	}

	/** 记下写入时间 */
	private void stamp() {
		currentTime = System.currentTimeMillis();
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		// When several fields are set in a row, the time ends up at the last of them. Reading a
		// field never changes the time.
		stamp();
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
		stamp();
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
		stamp();
	}

	public void setProvince(String province) {
		this.province = province;
		stamp();
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
		stamp();
	}

	public void setDistrict(String district) {
		this.district = district;
		stamp();
	}
}
