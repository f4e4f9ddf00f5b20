/*
 * Bundles what describes a single purchase request: the request itself as a PurchaseDetail, a list
 * of SupplySpecInfo spec entries, and a UserInfo. Each accessor stores or returns the reference as
 * given, and each value is null until set.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.supply.SupplySpecInfo;

import java.util.List;

/**
 * 
 * 【 类名 】： PurchaseDetailBean.java
 * 【功能说明】：某个求购商品
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class PurchaseDetailBean extends BeanBase {
	private UserInfo userData;

	public void setUserData(UserInfo userData) {
		this.userData = userData;
	}

	public UserInfo getUserData() {
		return userData;
	}

	private List<SupplySpecInfo> specData;
	private PurchaseDetail purchaseData;

	public PurchaseDetail getPurchaseData() {
		return purchaseData;
	}

	public void setPurchaseData(PurchaseDetail purchaseData) {
		this.purchaseData = purchaseData;
	}

	public List<SupplySpecInfo> getSpecData() {
		return specData;
	}

	public void setSpecData(List<SupplySpecInfo> specData) {
		this.specData = specData;
	}

}
