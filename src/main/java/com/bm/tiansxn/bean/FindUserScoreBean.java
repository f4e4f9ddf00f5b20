/*
 * Data holder for one points record: a description, a date string, the direction of the change and
 * the points amount.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 积分记录 */
public class FindUserScoreBean extends BeanBase {

	private String operStr;// 说明
	private String dateStr;// 日期
	/**
	 * The direction is text, so a display that shows plus or minus has to compare it as a string.
	 */
	private String scoreType;// 1增加 2减少
	private String scoreNum;// 积分

	public String getOperStr() {
		return operStr;
	}

	public void setOperStr(String operStr) {
		this.operStr = operStr;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getScoreType() {
		return scoreType;
	}

	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}

	public String getScoreNum() {
		return scoreNum;
	}

	public void setScoreNum(String scoreNum) {
		this.scoreNum = scoreNum;
	}
}
