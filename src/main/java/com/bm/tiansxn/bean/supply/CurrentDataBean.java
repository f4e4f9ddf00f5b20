/*
 * One row of a commission record: its kind, date, time and amount, all as Strings, so the amount
 * must be parsed before any sum.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/** 提成记录 */
public class CurrentDataBean extends BeanBase {

	private String opType;// 交易提成/推广佣金
	private String dateTimeStr;// 日期
	/**
	 * Date and time are separate strings; nothing here joins or parses them.
	 */
	private String timeStr;// 时间
	private String amount;// 金额

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public String getDateTimeStr() {
		return dateTimeStr;
	}

	public void setDateTimeStr(String dateTimeStr) {
		this.dateTimeStr = dateTimeStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
