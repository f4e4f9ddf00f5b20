/*
 * Describes a user who submitted a quote: id, name, address, avatar and two integer status codes
 * for real-name and integrity certification.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

/** 报价人信息 */
public class QuotationUser extends BeanBase {

	private String userId;// 用户ID
	private String realName;// 姓名
	private String address;// 地址
	private String icon;// 头像
	/**
	 * An unset int defaults to 0, which matches none of the listed codes, so 0 reads as neither
	 * personal nor enterprise verification.
	 */
	private int ISREALNAME;// 实名 2个人 3企业
	/**
	 * Any value other than 2, including the default 0, is not the certified code.
	 */
	private int ISHONESTY;// 诚信 2已认证

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getISREALNAME() {
		return ISREALNAME;
	}

	public void setISREALNAME(int iSREALNAME) {
		ISREALNAME = iSREALNAME;
	}

	public int getISHONESTY() {
		return ISHONESTY;
	}

	public void setISHONESTY(int iSHONESTY) {
		ISHONESTY = iSHONESTY;
	}
}
