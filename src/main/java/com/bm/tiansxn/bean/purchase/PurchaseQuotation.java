/*
 * Pairs one purchase request, held as a PurchaseDetail, with a list of QuotationListInfo entries.
 * Both are stored and returned as given and are null until set.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/**
 * 
 * 【 类名 】： PurchaseQuotation.java
 * 【功能说明】：求购报价商品
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class PurchaseQuotation extends BeanBase{
	private PurchaseDetail purchaseData;
	private List<QuotationListInfo> purchaseList;
	public PurchaseDetail getPurchaseData() {
		return purchaseData;
	}
	public void setPurchaseData(PurchaseDetail purchaseData) {
		this.purchaseData = purchaseData;
	}
	public List<QuotationListInfo> getPurchaseList() {
		return purchaseList;
	}
	public void setPurchaseList(List<QuotationListInfo> purchaseList) {
		this.purchaseList = purchaseList;
	}
	
	
}
