/*
 * Holds a list of PurchaseDetail entries under appData, with a separate dataCnt count that nothing
 * here ties to the list size.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class PurchaseListBean extends BeanBase {

	private List<PurchaseDetail> appData;
	
	private int dataCnt;

	public List<PurchaseDetail> getAppData() {
		return appData;
	}

	public void setAppData(List<PurchaseDetail> appData) {
		this.appData = appData;
	}

	public int getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(int dataCnt) {
		this.dataCnt = dataCnt;
	}

	/**
	 * Uses the list's own toString for appData, and a null list prints as "null".
	 */
	@Override
	public String toString() {
		return "PurchaseListBean [appData=" + appData + ", dataCnt=" + dataCnt
				+ "]";
	}

	
}
