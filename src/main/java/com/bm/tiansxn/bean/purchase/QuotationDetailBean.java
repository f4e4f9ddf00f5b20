/*
 * Groups the pieces of one quotation view: user, purchase and quotation sub-objects plus two
 * string lists, each behind a plain getter and setter. Nothing is built or checked here, so any
 * part stays null until its setter runs.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

import java.util.ArrayList;

public class QuotationDetailBean extends BeanBase {
	private ArrayList<String> widAndHei;
	private ArrayList<String> supplyPicUrl;
	private QuotationUser userData;
	private PurchaseDetail purchaseData;
	private QuotationDetail quotationData;
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean.
	 */
	public ArrayList<String> getWidAndHei() {
		return widAndHei;
	}
	public void setWidAndHei(ArrayList<String> widAndHei) {
		this.widAndHei = widAndHei;
	}
	public ArrayList<String> getSupplyPicUrl() {
		return supplyPicUrl;
	}
	public void setSupplyPicUrl(ArrayList<String> supplyPicUrl) {
		this.supplyPicUrl = supplyPicUrl;
	}
	public QuotationUser getUserData() {
		return userData;
	}
	public void setUserData(QuotationUser userData) {
		this.userData = userData;
	}
	public PurchaseDetail getPurchaseData() {
		return purchaseData;
	}
	public void setPurchaseData(PurchaseDetail purchaseData) {
		this.purchaseData = purchaseData;
	}
	public QuotationDetail getQuotationData() {
		return quotationData;
	}
	public void setQuotationData(QuotationDetail quotationData) {
		this.quotationData = quotationData;
	}
	
	
	
}
