/*
 * Wraps a list of InfomationTypeDataList entries with a String count; the count and the list are
 * set separately and never compared with each other.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class InfomationTypeBean extends BeanBase {
	
	String dataCnt;
	List<InfomationTypeDataList> dataList;

	public String getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(String dataCnt) {
		this.dataCnt = dataCnt;
	}

	public List<InfomationTypeDataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<InfomationTypeDataList> dataList) {
		this.dataList = dataList;
	}
	
}
