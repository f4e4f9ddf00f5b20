/*
 * Holds a count and a list of SupplyBean entries; its toString prints each entry through
 * SupplyBean's own toString.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 供应列表信息 */
public class SupplyListBean1 extends BeanBase {

	private int dataCnt;
	/**
	 * Package-private, like SupplyListBean.supplyData. dataCnt is set separately and is not
	 * derived from this list's size.
	 */
	List<SupplyBean> dataList;

	public int getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}

	public List<SupplyBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<SupplyBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public String toString() {
		return "SupplyListBean1 [dataCnt=" + dataCnt + ", dataList=" + dataList
				+ "]";
	}


	
	
}
