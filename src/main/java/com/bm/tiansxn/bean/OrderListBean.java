/*
 * One page of orders: the total count as text and a list of DataList items. The list is stored and
 * returned as the same reference and may be null.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 订单列表 */
public class OrderListBean extends BeanBase {

	private String dataCnt;// 总数
	private List<DataList> dataList;

	public String getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(String dataCnt) {
		this.dataCnt = dataCnt;
	}

	public List<DataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataList> dataList) {
		this.dataList = dataList;
	}
}
