/*
 * Describes one vehicle offering transport: its start and end locations as province, city and area
 * names, the driver's name and phone, and the plate, vehicle type and length. Every field is a
 * String with a plain getter and setter and no checks.
 */
package com.bm.tiansxn.bean.logis;

import com.bm.tiansxn.base.BeanBase;

/** 车辆信息 */
public class OwnLogis extends BeanBase {

	/**
	 * Each end of the route is kept as three name levels, province then city then area;
	 * OwnLogisEvent carries ids for these same levels rather than names.
	 */
	private String startProvinceName;
	private String startCityName;
	private String startAreaName;
	private String endProvinceName;
	private String endCityName;
	private String endAreaName;
	/**
	 * Driver contact fields; the phone number is not validated here.
	 */
	private String realName;// 姓名
	private String licensePlateNumber;// 车牌号
	private String motorcycleType;// 车型
	/**
	 * Vehicle length is kept as text, so sorting or comparing it numerically requires parsing
	 * first.
	 */
	private String carRowLength;// 车长
	private String phone;// 电话

	public String getStartProvinceName() {
		return startProvinceName;
	}

	public void setStartProvinceName(String startProvinceName) {
		this.startProvinceName = startProvinceName;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getEndProvinceName() {
		return endProvinceName;
	}

	public void setEndProvinceName(String endProvinceName) {
		this.endProvinceName = endProvinceName;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getLicensePlateNumber() {
		return licensePlateNumber;
	}

	public void setLicensePlateNumber(String licensePlateNumber) {
		this.licensePlateNumber = licensePlateNumber;
	}

	public String getMotorcycleType() {
		return motorcycleType;
	}

	public void setMotorcycleType(String motorcycleType) {
		this.motorcycleType = motorcycleType;
	}

	public String getCarRowLength() {
		return carRowLength;
	}

	public void setCarRowLength(String carRowLength) {
		this.carRowLength = carRowLength;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
