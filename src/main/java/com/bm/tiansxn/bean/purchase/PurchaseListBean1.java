/*
 * Same shape as PurchaseListBean, a PurchaseDetail list plus a dataCnt count, but here the list is
 * named dataList and there is no toString override.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class PurchaseListBean1 extends BeanBase {
	private int dataCnt;
	private List<PurchaseDetail> dataList;

	public int getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}

	public List<PurchaseDetail> getDataList() {
		return dataList;
	}

	public void setDataList(List<PurchaseDetail> dataList) {
		this.dataList = dataList;
	}

}
