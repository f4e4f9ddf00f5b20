/*
 * Holds one entry of a quotation list as a mutable value object, with private fields and a getter
 * and setter for each. Many fields share names and types with QuotationDetail, but the two classes
 * are unrelated apart from both extending BeanBase, so data must be copied field by field to move
 * between them. Ints default to 0 and strings to null until set.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

public class QuotationListInfo extends BeanBase {

	private int ISHONESTY;
	private int ISREALNAME;
	/**
	 * Kept as a string, so no numeric format is enforced.
	 */
	private String offer;
	private String priceUnit;
	private String priceUnitId;
	private String quoId;
	private String shipAddress;
	private String supplyUnit;
	private String supplyUnitId;
	private String variety;
	private String varietyId;
	private String realName;
	private String address;
	private String specInfo;
	/**
	 * yieldly and receiverAddress appear only in this class, not in QuotationDetail.
	 */
	private String yieldly;
	private String receiverAddress;
	private String deliquty;

	/**
	 * Stored beside offer and never computed from it; setting offer leaves showPrice unchanged, so
	 * both must be set for them to agree.
	 */
	private String showPrice;

	public int getISHONESTY() {
		return ISHONESTY;
	}

	/**
	 * Works without this because the parameter name differs from the field in the case of its
	 * first letter.
	 */
	public void setISHONESTY(int iSHONESTY) {
		ISHONESTY = iSHONESTY;
	}

	public int getISREALNAME() {
		return ISREALNAME;
	}

	public void setISREALNAME(int iSREALNAME) {
		ISREALNAME = iSREALNAME;
	}

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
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

	public String getQuoId() {
		return quoId;
	}

	public void setQuoId(String quoId) {
		this.quoId = quoId;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public String getSupplyUnit() {
		return supplyUnit;
	}

	public void setSupplyUnit(String supplyUnit) {
		this.supplyUnit = supplyUnit;
	}

	public String getSupplyUnitId() {
		return supplyUnitId;
	}

	public void setSupplyUnitId(String supplyUnitId) {
		this.supplyUnitId = supplyUnitId;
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

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}

	public String getYieldly() {
		return yieldly;
	}

	public void setYieldly(String yieldly) {
		this.yieldly = yieldly;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getDeliquty() {
		return deliquty;
	}

	public void setDeliquty(String deliquty) {
		this.deliquty = deliquty;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	
}
