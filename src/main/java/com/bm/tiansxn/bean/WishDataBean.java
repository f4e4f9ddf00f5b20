/*
 * Holds one wish record as flat text fields. They cover the requester and delivery details, the
 * wanted quantity and price with their units, audit state, publish details, and the supplier's id,
 * name and quantity. Every field is a String and package-private, so classes in this package may
 * assign them directly, and no accessor validates or converts anything. Units appear twice, once
 * as display text and once as an id, and the two are stored independently.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class WishDataBean extends BeanBase{
	/**
	 * The setter assigns this field without a this prefix because its parameter wishlist_ID
	 * differs from the field only in case. This field and wishId are separate values, and nothing
	 * here keeps them in sync.
	 */
	String Wishlist_ID;
	String addressFullInfo;
	String auditOpinion;
	/**
	 * auditStatus is a free string with no allowed set of values enforced here, and auditOpinion
	 * is stored separately beside it.
	 */
	String auditStatus;
	String consignee;
	String imgPath;
	String offerNumber;
	String otherRequirements;
	/**
	 * Package unit text and package unit id are stored separately, so setting one leaves the other
	 * as it was.
	 */
	String packageUnit;
	String packageUnitId;
	String personName;
	String phone;
	/**
	 * The supply price range is split into begin and end strings and kept apart from the single
	 * procurementPrice value. Nothing compares the range with that price or checks that begin is
	 * below end.
	 */
	String priceBeginShuttle;
	String priceEndShuttle;
	/**
	 * The quantity's unit is held both as text and as an id. Changing procurementCountUnit does
	 * not update procurementCountUnitId, so callers must set both.
	 */
	String procurementCount;
	String procurementCountUnit;
	String procurementCountUnitId;
	String procurementPrice;
	String procurementPriceUnit;
	String procurementPriceUnitId;
	String publishAccount;
	String publishTerminal;
	String publishTime;
	String specInfo;
	String supplyId;
	/**
	 * supplyNum is text like the other quantities, so a quantity such as 100 must be parsed before
	 * it can be compared with procurementCount.
	 */
	String supplyNum;
	String supplyPriceUnit;
	String supplyPriceUnitId;
	String variety;
	String varietyId;
	String wishId;
	/**
	 * These supplier fields and isSupply are declared last and their accessors come first below.
	 * They behave like every other field here: plain text, null until set.
	 */
	String supplyRealname;
	String supplyUserId;
	String isSupply;
	
	
	public void setSupplyRealname(String supplyRealname) {
		this.supplyRealname = supplyRealname;
	}
	public void setSupplyUserId(String supplyUserId) {
		this.supplyUserId = supplyUserId;
	}
	public String getSupplyRealname() {
		return supplyRealname;
	}
	public String getSupplyUserId() {
		return supplyUserId;
	}
	public String getIsSupply() {
		return isSupply;
	}
	public void setIsSupply(String isSupply) {
		this.isSupply = isSupply;
	}
	public String getWishlist_ID() {
		return Wishlist_ID;
	}
	public void setWishlist_ID(String wishlist_ID) {
		Wishlist_ID = wishlist_ID;
	}
	public String getAddressFullInfo() {
		return addressFullInfo;
	}
	public void setAddressFullInfo(String addressFullInfo) {
		this.addressFullInfo = addressFullInfo;
	}
	public String getAuditOpinion() {
		return auditOpinion;
	}
	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getOfferNumber() {
		return offerNumber;
	}
	public void setOfferNumber(String offerNumber) {
		this.offerNumber = offerNumber;
	}
	public String getOtherRequirements() {
		return otherRequirements;
	}
	public void setOtherRequirements(String otherRequirements) {
		this.otherRequirements = otherRequirements;
	}
	public String getPackageUnit() {
		return packageUnit;
	}
	public void setPackageUnit(String packageUnit) {
		this.packageUnit = packageUnit;
	}
	public String getPackageUnitId() {
		return packageUnitId;
	}
	public void setPackageUnitId(String packageUnitId) {
		this.packageUnitId = packageUnitId;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPriceBeginShuttle() {
		return priceBeginShuttle;
	}
	public void setPriceBeginShuttle(String priceBeginShuttle) {
		this.priceBeginShuttle = priceBeginShuttle;
	}
	public String getPriceEndShuttle() {
		return priceEndShuttle;
	}
	public void setPriceEndShuttle(String priceEndShuttle) {
		this.priceEndShuttle = priceEndShuttle;
	}
	public String getProcurementCount() {
		return procurementCount;
	}
	public void setProcurementCount(String procurementCount) {
		this.procurementCount = procurementCount;
	}
	public String getProcurementCountUnit() {
		return procurementCountUnit;
	}
	public void setProcurementCountUnit(String procurementCountUnit) {
		this.procurementCountUnit = procurementCountUnit;
	}
	public String getProcurementCountUnitId() {
		return procurementCountUnitId;
	}
	public void setProcurementCountUnitId(String procurementCountUnitId) {
		this.procurementCountUnitId = procurementCountUnitId;
	}
	public String getProcurementPrice() {
		return procurementPrice;
	}
	public void setProcurementPrice(String procurementPrice) {
		this.procurementPrice = procurementPrice;
	}
	public String getProcurementPriceUnit() {
		return procurementPriceUnit;
	}
	public void setProcurementPriceUnit(String procurementPriceUnit) {
		this.procurementPriceUnit = procurementPriceUnit;
	}
	public String getProcurementPriceUnitId() {
		return procurementPriceUnitId;
	}
	public void setProcurementPriceUnitId(String procurementPriceUnitId) {
		this.procurementPriceUnitId = procurementPriceUnitId;
	}
	public String getPublishAccount() {
		return publishAccount;
	}
	public void setPublishAccount(String publishAccount) {
		this.publishAccount = publishAccount;
	}
	public String getPublishTerminal() {
		return publishTerminal;
	}
	public void setPublishTerminal(String publishTerminal) {
		this.publishTerminal = publishTerminal;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getSpecInfo() {
		return specInfo;
	}
	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}
	public String getSupplyId() {
		return supplyId;
	}
	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}
	public String getSupplyNum() {
		return supplyNum;
	}
	public void setSupplyNum(String supplyNum) {
		this.supplyNum = supplyNum;
	}
	public String getSupplyPriceUnit() {
		return supplyPriceUnit;
	}
	public void setSupplyPriceUnit(String supplyPriceUnit) {
		this.supplyPriceUnit = supplyPriceUnit;
	}
	public String getSupplyPriceUnitId() {
		return supplyPriceUnitId;
	}
	public void setSupplyPriceUnitId(String supplyPriceUnitId) {
		this.supplyPriceUnitId = supplyPriceUnitId;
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
	public String getWishId() {
		return wishId;
	}
	public void setWishId(String wishId) {
		this.wishId = wishId;
	}
}
