/*
 * Wraps a score list: an int count, a free-text dataInfo string and a list of FindUserScoreBean
 * entries, each stored and returned unchanged.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/**我的积分Bean
 */
public class FindUserScoreListBean extends BeanBase {
	int dataCnt;
	/**
	 * Plain text with no parsing here; it is set apart from dataCnt and dataList and does not
	 * depend on them.
	 */
	String dataInfo;
	List<FindUserScoreBean> dataList;
	public int getDataCnt() {
		return dataCnt;
	}
	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}
	public String getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
	public List<FindUserScoreBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<FindUserScoreBean> dataList) {
		this.dataList = dataList;
	}
	

}
