/*
 * Data holder for one promotion income record. It holds the weekday, date and time as separate
 * display strings, the referred user's name and avatar, and the amount. RecordsExtensionIncome
 * groups these records by month.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 推广记录 */
public class ExtensionIncomeBean extends BeanBase {

	private String weeks;// 星期
	private String dateStr;// 日期
	private String timeStr;// 时间
	private String userName;// 用户名
	private String icon;// 头像
	/**
	 * The amount is kept as text, so it must be parsed before it can be summed or compared.
	 */
	private String amount;// 收入金额

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
