/*
 * Wraps a list of InfomationDataList entries with a count held as a String rather than an int, so
 * numeric use needs parsing, e.g. Integer.parseInt("12").
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class InfomationBean extends BeanBase {
	String dataCnt;
	List<InfomationDataList> dataList;

	public String getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(String dataCnt) {
		this.dataCnt = dataCnt;
	}

	public List<InfomationDataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<InfomationDataList> dataList) {
		this.dataList = dataList;
	}

}
