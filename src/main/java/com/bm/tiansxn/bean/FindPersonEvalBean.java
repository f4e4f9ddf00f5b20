/*
 * Pairs an int count with a list of FindEvalListBean entries; the count starts at 0 and the list
 * at null until their setters run, and neither is checked against the other.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/**用户评价列表bean
 */
public class FindPersonEvalBean extends BeanBase {
	
	int dataCnt;
	List<FindEvalListBean> dataList;
	
	public int getDataCnt() {
		return dataCnt;
	}
	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}
	public List<FindEvalListBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<FindEvalListBean> dataList) {
		this.dataList = dataList;
	}
	

}
