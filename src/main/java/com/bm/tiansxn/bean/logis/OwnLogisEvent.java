/*
 * Carries the current logistics filter: vehicle type, vehicle length, and a start and end location
 * each split into province, city and area ids. Every field starts as an empty string, which the
 * class comment defines as no limit, so a fresh instance filters on nothing.
 */
package com.bm.tiansxn.bean.logis;

/** 物流筛选条件事件，空串为不限 */
public class OwnLogisEvent {

	/**
	 * Setters store whatever they are given, including null, so only fields never set are
	 * guaranteed non-null and safe to compare with equals or isEmpty.
	 */
	private String carTypeId = "";
	private String carRowLengthId = "";
	/**
	 * The class keeps province, city and area independent: setting one level never changes
	 * another.
	 */
	private String startProvinceId = "";
	private String startCityId = "";
	private String startAreaId = "";
	private String endProvinceId = "";
	private String endCityId = "";
	private String endAreaId = "";

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarRowLengthId() {
		return carRowLengthId;
	}

	public void setCarRowLengthId(String carRowLengthId) {
		this.carRowLengthId = carRowLengthId;
	}

	public String getStartProvinceId() {
		return startProvinceId;
	}

	public void setStartProvinceId(String startProvinceId) {
		this.startProvinceId = startProvinceId;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public String getStartAreaId() {
		return startAreaId;
	}

	public void setStartAreaId(String startAreaId) {
		this.startAreaId = startAreaId;
	}

	public String getEndProvinceId() {
		return endProvinceId;
	}

	public void setEndProvinceId(String endProvinceId) {
		this.endProvinceId = endProvinceId;
	}

	public String getEndCityId() {
		return endCityId;
	}

	public void setEndCityId(String endCityId) {
		this.endCityId = endCityId;
	}

	public String getEndAreaId() {
		return endAreaId;
	}

	public void setEndAreaId(String endAreaId) {
		this.endAreaId = endAreaId;
	}
}
