/*
 * Plain data holder for one shipping or receiving address. It holds a contact, a province, city
 * and area each as an ID plus a display name, and the street detail. Every field is a String with
 * a matching getter and setter and no checks, so any value, null included, is stored as given.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 收发货地址 */
public class AddressInfoBean extends BeanBase {

	private String id;// 地址ID
	private String personName;// 联系人
	private String personPhone;// 联系电话
	/**
	 * Each ID field pairs with the name field after it. The setters change one field at a time, so
	 * keeping an ID and its name in step is up to the caller.
	 */
	private String provinceId;
	private String provinceName;// 省
	private String cityId;
	private String cityName;// 市
	private String areaId;
	private String areaName;// 区
	private String addressInfo;// 详细地址
	/**
	 * Both flags are kept as text, so a check against them compares strings such as "2", not
	 * numbers.
	 */
	private String isDefault;// 默认发货 2是 1否
	private String defaultRecive;// 默认收货 2是 1否

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getDefaultRecive() {
		return defaultRecive;
	}

	public void setDefaultRecive(String defaultRecive) {
		this.defaultRecive = defaultRecive;
	}
}
