/*
 * Holds the supply side of a wish detail as text fields. These cover a price range given by its
 * begin and end values, a displayed price, the price unit by name and by id, the variety by name
 * and by id, an image path and spec text. WishDetailBean holds one of these as its supplyData.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class SupplyDataBean extends BeanBase{
	/**
	 * Fields are package-private, so classes in this package can set them without the setters. The
	 * begin and end prices are separate strings, and nothing here checks that begin does not
	 * exceed end.
	 */
	String priceBeginShuttle;
	String imgPath;
	String priceEndShuttle;
	String specInfo;
	String supplyId;
	String supplyPriceUnit;
	String supplyPriceUnitId;
	String variety;
	String showPrice;
	String varietyId;
	
	public String getVarietyId() {
		return varietyId;
	}
	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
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
	public String getShowPrice() {
		return showPrice;
	}
	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}
	
}
