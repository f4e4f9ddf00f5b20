/*
 * One month of promotion income: the month label, that month's total as text, and its
 * ExtensionIncomeBean records. The total is stored as given, not summed from result, so the two
 * can disagree.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 按月的推广/收入记录 */
public class RecordsExtensionIncome extends BeanBase {

	private String month;// 月份，如2016年05月
	private String total;// 当月收入合计
	private List<ExtensionIncomeBean> result;// 当月记录

	public List<ExtensionIncomeBean> getResult() {
		return result;
	}

	public void setResult(List<ExtensionIncomeBean> result) {
		this.result = result;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
