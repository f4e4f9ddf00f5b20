/*
 * Data holder for the signed-in user. It holds the ID, phone and name, the hxNo and hxPwd account
 * pair, the avatar, two verification levels, the balance and points, the address parts and the
 * registration time. The two verification fields are ints and all the others are Strings, so the
 * balance and points need parsing before any arithmetic. Getters and setters do no checks and
 * store values as given.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 登录用户信息 */
public class UserInfo extends BeanBase {

	private String appuser_id;// 用户ID
	private String phone;// 手机号
	private String realname;// 姓名
	private String hxNo;// 环信账号
	private String hxPwd;// 环信密码
	private String icon;// 头像
	/**
	 * An int field starts at 0 when it is never set, and 0 matches none of the listed codes, so a
	 * fresh object is not marked as verified.
	 */
	private int ishonesty;// 诚信认证 2已认证
	/**
	 * This field also starts at 0. Only 2 and 3 are listed, so 0 or any other value matches
	 * neither listed kind.
	 */
	private int isrealname;// 实名认证 2个人 3企业
	private String surplusmoney;// 余额
	private String userscore;// 积分
	private String provinceName;// 省
	private String cityName;// 市
	private String areaName;// 区
	/**
	 * address and detailInfo are separate fields. Nothing here builds one from the other or from
	 * the province, city and area names.
	 */
	private String address;// 详细地址
	private String detailInfo;// 地址信息
	private String regtime;// 注册时间

	public String getAppuser_id() {
		return appuser_id;
	}

	public void setAppuser_id(String appuser_id) {
		this.appuser_id = appuser_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getHxNo() {
		return hxNo;
	}

	public void setHxNo(String hxNo) {
		this.hxNo = hxNo;
	}

	public String getHxPwd() {
		return hxPwd;
	}

	public void setHxPwd(String hxPwd) {
		this.hxPwd = hxPwd;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getIshonesty() {
		return ishonesty;
	}

	public void setIshonesty(int ishonesty) {
		this.ishonesty = ishonesty;
	}

	public int getIsrealname() {
		return isrealname;
	}

	public void setIsrealname(int isrealname) {
		this.isrealname = isrealname;
	}

	public String getSurplusmoney() {
		return surplusmoney;
	}

	public void setSurplusmoney(String surplusmoney) {
		this.surplusmoney = surplusmoney;
	}

	public String getUserscore() {
		return userscore;
	}

	public void setUserscore(String userscore) {
		this.userscore = userscore;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
}
