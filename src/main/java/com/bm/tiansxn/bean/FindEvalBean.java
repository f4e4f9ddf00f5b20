/*
 * Pairs an int count with a list of FindEvalByUserListBean entries; the count is stored apart from
 * the list, and nothing here keeps the two in step.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/**某商家评价列表bean
 */
public class FindEvalBean extends BeanBase {
	

	/**
	 * Stays 0 until setDataCnt runs, even if a non-empty list has been set.
	 */
	int dataCnt;
	List<FindEvalByUserListBean> dataList;
	
	public int getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}

	

	public List<FindEvalByUserListBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<FindEvalByUserListBean> dataList) {
		this.dataList = dataList;
	}
}
