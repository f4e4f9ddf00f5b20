/*
 * Carries one quotation record entirely as strings: quantities, prices, units, variety, spec and
 * status are copied in and out by the getters and setters with no parsing or validation. Several
 * values come as name and ID pairs (price unit, purchase unit, variety), and each side of a pair
 * has its own setter, so nothing here keeps a name matched to its ID. Instances are the element
 * type of the list in FindMySupplyQuoListBean.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class FindMySupplyQuoBean extends BeanBase {
	
	/**
	 * Kept apart from quoId; the two are separate fields with separate setters, and neither is
	 * derived from the other.
	 */
	String Quotation_ID;
	String amountPurchased;
	/**
	 * Stored as text like every other value here, so a caller that computes with it has to parse
	 * it first, e.g. "12.5" to 12.5.
	 */
	String offer;
	String offerNumber;			//报价数量
	String priceUnit;			
	/**
	 * Set independently of priceUnit; changing the unit name leaves this ID as it was.
	 */
	String priceUnitId;
	String purchaseId;			//需求ID
	String purchaseNum;			//需求数量
	String purchaseUnit;
	/**
	 * Set independently of purchaseUnit, the same way as priceUnitId and priceUnit.
	 */
	String purchaseUnitId;
	String purchaseUserId;
	String quoId;				//报价ID
	String quoUserId;
	String variety;				//品种
	/**
	 * Set independently of variety, so the name and the ID can disagree if only one is updated.
	 */
	String varietyId;
	String specInfo;
	/**
	 * Held as raw text; no set of allowed status values is defined or checked in this class.
	 */
	String quotationStatus;		//状态
	
	public String getQuotation_ID() {
		return Quotation_ID;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without this.
	 */
	public void setQuotation_ID(String quotation_ID) {
		Quotation_ID = quotation_ID;
	}
	public String getAmountPurchased() {
		return amountPurchased;
	}
	public void setAmountPurchased(String amountPurchased) {
		this.amountPurchased = amountPurchased;
	}
	public String getOffer() {
		return offer;
	}
	public void setOffer(String offer) {
		this.offer = offer;
	}
	public String getOfferNumber() {
		return offerNumber;
	}
	public void setOfferNumber(String offerNumber) {
		this.offerNumber = offerNumber;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public String getPriceUnitId() {
		return priceUnitId;
	}
	public void setPriceUnitId(String priceUnitId) {
		this.priceUnitId = priceUnitId;
	}
	public String getPurchaseId() {
		return purchaseId;
	}
	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}
	public String getPurchaseNum() {
		return purchaseNum;
	}
	public void setPurchaseNum(String purchaseNum) {
		this.purchaseNum = purchaseNum;
	}
	public String getPurchaseUnit() {
		return purchaseUnit;
	}
	public void setPurchaseUnit(String purchaseUnit) {
		this.purchaseUnit = purchaseUnit;
	}
	public String getPurchaseUnitId() {
		return purchaseUnitId;
	}
	public void setPurchaseUnitId(String purchaseUnitId) {
		this.purchaseUnitId = purchaseUnitId;
	}
	public String getPurchaseUserId() {
		return purchaseUserId;
	}
	public void setPurchaseUserId(String purchaseUserId) {
		this.purchaseUserId = purchaseUserId;
	}
	public String getQuoId() {
		return quoId;
	}
	public void setQuoId(String quoId) {
		this.quoId = quoId;
	}
	public String getQuoUserId() {
		return quoUserId;
	}
	public void setQuoUserId(String quoUserId) {
		this.quoUserId = quoUserId;
	}
	public String getVariety() {
		return variety;
	}
	public void setVariety(String variety) {
		this.variety = variety;
	}
	public String getVarietyId() {
		return varietyId;
	}
	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
	}
	public String getSpecInfo() {
		return specInfo;
	}
	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}
	public String getQuotationStatus() {
		return quotationStatus;
	}
	public void setQuotationStatus(String quotationStatus) {
		this.quotationStatus = quotationStatus;
	}
	
}
