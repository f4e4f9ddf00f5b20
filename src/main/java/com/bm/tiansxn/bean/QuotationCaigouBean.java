/*
 * Holds one quotation answering a purchase as plain text fields, with one getter and one setter
 * per field. Every value is a String, including quantities, the offered price and the ids, so
 * callers must parse a value before comparing it or doing arithmetic with it. The accessors hold
 * no logic: setters store whatever they are given, null included, and getters return null until a
 * value has been set.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class QuotationCaigouBean  extends BeanBase{
	private String specInfo;//全部的规格信息
	private String categoryName;//名称
	private String imagePath;//图片
	private String priceUnit;//采购单位
	/**
	 * Identifies the quotation itself, while purchaseId identifies the purchase it answers. The
	 * two are set independently and nothing here ties them together.
	 */
	private String supplyId;//报价的id
	
    /**
     * The address id and the readable deliveryAddress text are separate fields. Updating one
     * leaves the other unchanged, so callers must keep them in step.
     */
    private String deliveryAddressId;//采购收货地址id
    private String categoryId;//类目id
    private String supplyUnit;//供货单位
    private String purchaseId;//采购id
    /**
     * Kept as text, so an offer such as 12.5 only becomes a number once the caller parses it. No
     * format is checked here.
     */
    private String offer;//报价
    private String amountPurchased;//采购数量
    private String supply;//供货数量
    private String publishAccount;//发布账号
    private String productAddress;//产地
    /**
     * Stock is stored as a string, so an empty or non-numeric value passes through the setter
     * unchanged.
     */
    private String stockStr;//库存
    private String deliveryAddress;//具体收货地址

	public String getPurchaseId() {
		return purchaseId;
	}
	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}
	public String getProductAddress() {
		return productAddress;
	}
	public void setProductAddress(String productAddress) {
		this.productAddress = productAddress;
	}
	public String getStockStr() {
		return stockStr;
	}
	public void setStockStr(String stockStr) {
		this.stockStr = stockStr;
	}
	public String getSupply() {
		return supply;
	}
	public void setSupply(String supply) {
		this.supply = supply;
	}
	public String getPublishAccount() {
		return publishAccount;
	}
	public void setPublishAccount(String publishAccount) {
		this.publishAccount = publishAccount;
	}
	public String getAmountPurchased() {
		return amountPurchased;
	}
	public void setAmountPurchased(String amountPurchased) {
		this.amountPurchased = amountPurchased;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getDeliveryAddressId() {
		return deliveryAddressId;
	}
	public void setDeliveryAddressId(String deliveryAddressId) {
		this.deliveryAddressId = deliveryAddressId;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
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
	
	public String getSupplyId() {
		return supplyId;
	}
	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}
	public String getSupplyUnit() {
		return supplyUnit;
	}
	public void setSupplyUnit(String supplyUnit) {
		this.supplyUnit = supplyUnit;
	}
	public String getSpecInfo() {
		return specInfo;
	}
	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	

	
}
