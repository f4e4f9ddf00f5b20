/*
 * Holds a list of CropLogis records and an int count, dataCnt. The two are set separately, so
 * nothing here keeps dataCnt equal to the list size.
 */
package com.bm.tiansxn.bean.logis;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class CropLogisBean extends BeanBase {
	private int dataCnt;
	public int getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}

	List<CropLogis> dataList;
	
	public List<CropLogis> getDataList() {
		return dataList;
	}

	public void setDataList(List<CropLogis> dataList) {
		this.dataList = dataList;
	}

}
