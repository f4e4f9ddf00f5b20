/*
 * Holds the detail of a topic: an HTML body, a title and a date string.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/** 专题详情 */
public class TopDetailBean extends BeanBase {

	/**
	 * The body is raw HTML, so showing it needs a view that renders markup rather than plain text.
	 */
	private String advDetail;// 详情(HTML)
	private String averTitle;// 标题
	private String dateStr;// 日期

	public String getAdvDetail() {
		return advDetail;
	}

	public void setAdvDetail(String advDetail) {
		this.advDetail = advDetail;
	}

	public String getAverTitle() {
		return averTitle;
	}

	public void setAverTitle(String averTitle) {
		this.averTitle = averTitle;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
}
