/*
 * Holds one entry of a supply list as fourteen String fields with plain getters and setters and no
 * logic. Its accessor names match SupplyBean's one for one, including getSupplyStatus and
 * setSupplyStatus, but the two are separate types and neither class has code to convert to the
 * other. It defines no toString of its own.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class MySupplyList extends BeanBase {

	private String  address;//地址
	private String  categoryName;//品类名称
	/**
	 * isHonesty and isRealName are held as text, not as ints or booleans, so a check must compare
	 * against the exact string stored.
	 */
	private String  isHonesty;//是否诚信
	private String  isRealName;//是否实名验证
	private String  packageUnit;//打包单位
	private String  picPath;//图片路径
	private String  priceUnit;//价格单位
	private String  productTitle;//产品标题
	private String  publishUserName;//发布单位姓名
	/**
	 * There is no fallback here, unlike SupplyDetail.getShowPrice, so an unset price reads back as
	 * null.
	 */
	private String  showPrice;//价格
	private String  specInfo;//规格
	private String  supplyId;//供应Id
	private String  supplyStatus;//供应状态
	/**
	 * Stored as given; nothing here formats or parses the time text.
	 */
	private String  timeStr;

	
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
	public String getPackageUnit() {
		return packageUnit;
	}
	public void setPackageUnit(String packageUnit) {
		this.packageUnit = packageUnit;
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
	public String getShowPrice() {
		return showPrice;
	}
	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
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
	public String getSupplyStatus() {
		return supplyStatus;
	}
	public void setSupplyStatus(String supplyStatus) {
		this.supplyStatus = supplyStatus;
	}
	public String getTimeStr() {
		return timeStr;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	
	
}
