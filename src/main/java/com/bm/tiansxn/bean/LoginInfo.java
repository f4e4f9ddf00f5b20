/*
 * Data holder for saved login details: phone, password and agent code. All three are plain Strings
 * stored exactly as they are passed to the setters.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 保存的登录信息，用于自动登录 */
public class LoginInfo extends BeanBase {

	private String phone;// 手机号
	private String passWord;// 密码
	private String salesCode;// 代理编号

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getSalesCode() {
		return salesCode;
	}

	public void setSalesCode(String salesCode) {
		this.salesCode = salesCode;
	}
}
