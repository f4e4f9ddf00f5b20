/*
 * Holds one location result in plain fields set once by package-private constructors; getAddrStr
 * joins the non-null province, city and district, or gives null when all three are null.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one location result (coordinates, address parts and the
 * result type).
 */
public class BDLocation {

	/** GPS定位结果 */
	public static final int TypeGpsLocation = 61;
	/** 无法获取有效定位依据 */
	public static final int TypeCriteriaException = 62;
	/** 网络异常 */
	public static final int TypeNetWorkException = 63;
	/** 离线定位结果 */
	public static final int TypeOffLineLocation = 66;
	/** 网络定位结果 */
	public static final int TypeNetWorkLocation = 161;
	/** 服务端定位失败 */
	public static final int TypeServerError = 167;

	private int locType;
	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String district;

	BDLocation(int locType) {
		this.locType = locType;
	}

	BDLocation(int locType, double latitude, double longitude, String province, String city, String district) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** 详细地址：省市区连在一起，没有地址信息时为null */
	public String getAddrStr() {
		if (province == null && city == null && district == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (province != null) sb.append(province);
		if (city != null) sb.append(city);
		if (district != null) sb.append(district);
		return sb.toString();
	}
}
