/*
 * Data holder for one of the user's registered vehicles. It holds the driver's name and phone, the
 * plate number, the vehicle type and length each as a name plus an ID, and a route. The route
 * appears twice: as origin and finsh text, and as start and end province, city and area, each an
 * ID plus a name. Every field is a String with a plain getter and setter, so the code that fills
 * the object must keep the text route and the split parts in step.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 我的车辆 */
public class MyLogisticsDataList extends BeanBase {

	/**
	 * Unlike the other fields, this name starts with a capital letter, and its getter and setter
	 * follow that spelling.
	 */
	private String OwnLogistics_ID;// 物流ID
	private String realName;// 姓名
	private String phone;// 电话
	private String licensePlateNumber;// 车牌号
	private String motorcycleType;// 车型
	/**
	 * Each ID goes with the display text above it, and setting one leaves the other unchanged.
	 */
	private String carTypeId;// 车型ID
	private String carRowLength;// 车长
	private String carRowLengthId;// 车长ID
	private String origin;// 起点
	private String finsh;// 终点
	/**
	 * Start and end each use three levels, province, city and area, and each level keeps its ID
	 * beside its name.
	 */
	private String startProvinceId;
	private String startProvinceName;
	private String startCityId;
	private String startCityName;
	private String startAreaId;
	private String startAreaName;
	/**
	 * The end fields mirror the start fields one for one, so code that copies a route must set all
	 * six fields on each side.
	 */
	private String endProvinceId;
	private String endProvinceName;
	private String endCityId;
	private String endCityName;
	private String endAreaId;
	private String endAreaName;

	public String getOwnLogistics_ID() {
		return OwnLogistics_ID;
	}

	public void setOwnLogistics_ID(String ownLogistics_ID) {
		// Plain assignment without this works because the parameter's name differs in case from
		// the field, so the parameter does not hide it.
		OwnLogistics_ID = ownLogistics_ID;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarRowLength() {
		return carRowLength;
	}

	public void setCarRowLength(String carRowLength) {
		this.carRowLength = carRowLength;
	}

	public String getCarRowLengthId() {
		return carRowLengthId;
	}

	public void setCarRowLengthId(String carRowLengthId) {
		this.carRowLengthId = carRowLengthId;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getFinsh() {
		return finsh;
	}

	public void setFinsh(String finsh) {
		this.finsh = finsh;
	}

	public String getStartProvinceId() {
		return startProvinceId;
	}

	public void setStartProvinceId(String startProvinceId) {
		this.startProvinceId = startProvinceId;
	}

	public String getStartProvinceName() {
		return startProvinceName;
	}

	public void setStartProvinceName(String startProvinceName) {
		this.startProvinceName = startProvinceName;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getStartAreaId() {
		return startAreaId;
	}

	public void setStartAreaId(String startAreaId) {
		this.startAreaId = startAreaId;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getEndProvinceId() {
		return endProvinceId;
	}

	public void setEndProvinceId(String endProvinceId) {
		this.endProvinceId = endProvinceId;
	}

	public String getEndProvinceName() {
		return endProvinceName;
	}

	public void setEndProvinceName(String endProvinceName) {
		this.endProvinceName = endProvinceName;
	}

	public String getEndCityId() {
		return endCityId;
	}

	public void setEndCityId(String endCityId) {
		this.endCityId = endCityId;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getEndAreaId() {
		return endAreaId;
	}

	public void setEndAreaId(String endAreaId) {
		this.endAreaId = endAreaId;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}
}
