/*
 * Data holder for one balance movement. It holds a type code with its label, a reference number,
 * the time, the in or out direction and the amount.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 余额明细 */
public class MyBalanceDataList extends BeanBase {

	private String opTypeStr;// 类型说明
	private String opType;// 30提现 40注册佣金 其他订单
	private String orderNum;// 编号
	private String issueTime;// 时间
	private String inoutType;// 2收入 1支出
	/**
	 * The amount is text and the direction is a separate field, so a signed value has to be built
	 * from inoutType.
	 */
	private String amount;// 金额

	public String getOpTypeStr() {
		return opTypeStr;
	}

	public void setOpTypeStr(String opTypeStr) {
		this.opTypeStr = opTypeStr;
	}

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getIssueTime() {
		return issueTime;
	}

	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}

	public String getInoutType() {
		return inoutType;
	}

	public void setInoutType(String inoutType) {
		this.inoutType = inoutType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
