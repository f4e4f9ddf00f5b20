/*
 * Wraps an int count and a list of FindMySupplyQuoBean; unlike the other count-and-list beans here
 * it does not extend BeanBase, and the count is independent of the list's size.
 */
package com.bm.tiansxn.bean;

import java.util.List;

public class FindMySupplyQuoListBean {
	int dataCnt;
	List<FindMySupplyQuoBean> dataList;
	public int getDataCnt() {
		return dataCnt;
	}
	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}
	public List<FindMySupplyQuoBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<FindMySupplyQuoBean> dataList) {
		this.dataList = dataList;
	}
	

}
