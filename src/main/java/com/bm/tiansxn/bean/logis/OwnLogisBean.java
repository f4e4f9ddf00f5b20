/*
 * Holds a list of OwnLogis records beside a separately set int dataCnt. No method ties that count
 * to the list's actual size.
 */
package com.bm.tiansxn.bean.logis;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class OwnLogisBean extends BeanBase {
	private int dataCnt;
	public int getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}

	List<OwnLogis> dataList;
	
	public List<OwnLogis> getDataList() {
		return dataList;
	}

	public void setDataList(List<OwnLogis> dataList) {
		this.dataList = dataList;
	}

}
