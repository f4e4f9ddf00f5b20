/*
 * Holds one supply list entry as String fields with getters and setters, plus a toString that
 * prints every field. It is the element type of SupplyListBean1's dataList, so printing that bean
 * prints each entry through this toString. No value is validated or converted, and unset fields
 * read back, and print, as null.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class SupplyBean extends BeanBase
{
	private String address;//供给地址
	private String categoryName;//品类名称
	private String picPath;//图片路径
	private String priceUnit;//价格单位
	private String showPrice;//供给价格
	private String supplyId;//供给id
	private String isHonesty;//用户诚信度
	private String isRealName;//用户实名认证
	private String productTitle;//产品标题
	private String publishUserName;//用户姓名
	private String specInfo;//供给规格
	private String timeStr;//时间
	private String packageUnit;//包装单位
	/**
	 * The field starts with a capital S while its accessors are getSupplyStatus and
	 * setSupplyStatus. The name that appears in toString output therefore differs from the
	 * accessor names.
	 */
	private String SupplyStatus;//供给状态

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public String getSupplyId() {
		return supplyId;
	}

	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}

	public String getIsHonesty() {
		return isHonesty;
	}

	public void setIsHonesty(String isHonesty) {
		this.isHonesty = isHonesty;
	}



	public String getIsRealName() {
		return isRealName;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getPublishUserName() {
		return publishUserName;
	}

	public void setPublishUserName(String publishUserName) {
		this.publishUserName = publishUserName;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getPackageUnit() {
		return packageUnit;
	}

	public void setPackageUnit(String packageUnit) {
		this.packageUnit = packageUnit;
	}

	public String getSupplyStatus() {
		return SupplyStatus;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter. Java names are
	 * case-sensitive, so the bare assignment writes the field without needing this.
	 */
	public void setSupplyStatus(String supplyStatus) {
		SupplyStatus = supplyStatus;
	}

	/**
	 * Example: with only supplyId set to "7", the output begins SupplyBean{address='null' and
	 * shows supplyId='7'. Every null field prints as the text null inside its quotes.
	 */
	@Override
	public String toString() {
		return "SupplyBean{" +
				"address='" + address + '\'' +
				", categoryName='" + categoryName + '\'' +
				", picPath='" + picPath + '\'' +
				", priceUnit='" + priceUnit + '\'' +
				", showPrice='" + showPrice + '\'' +
				", supplyId='" + supplyId + '\'' +
				", isHonesty='" + isHonesty + '\'' +
				", isRealName='" + isRealName + '\'' +
				", productTitle='" + productTitle + '\'' +
				", publishUserName='" + publishUserName + '\'' +
				", specInfo='" + specInfo + '\'' +
				", timeStr='" + timeStr + '\'' +
				", packageUnit='" + packageUnit + '\'' +
				", SupplyStatus='" + SupplyStatus + '\'' +
				'}';
	}
}
