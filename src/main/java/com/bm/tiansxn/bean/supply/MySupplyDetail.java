/*
 * Holds one supply record as String fields, each with a plain getter and setter and no checks,
 * parsing or defaults. Prices, times, IDs and the minimum order amount all stay as text, so any
 * numeric or date handling happens in callers. A field that was never set reads back as null.
 * Paired values, such as begin and end prices, begin and end times, and each unit or category ID
 * with its display name, are stored separately, and nothing here keeps the two halves of a pair
 * consistent.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/**
 * Extends BeanBase and adds only stored fields and accessors. It defines no toString, equals or
 * hashCode of its own.
 */
public class MySupplyDetail extends BeanBase {
	
	/**
	 * Kept as text, so a value like "100" must be parsed by the caller before any numeric
	 * comparison. An empty or non-numeric string passes through unchanged.
	 */
	private String order_lower_limit;					//最小起订量
	/**
	 * Together with priceEndShuttle this forms a price range. The two are set independently, and
	 * no check here ensures the begin value is not above the end value.
	 */
	private String priceBeginShuttle;                   //供给价开始价格
	/**
	 * packageUnitId and packageUnit are written by separate setters, so changing the ID alone
	 * leaves the old unit name in place.
	 */
	private String packageUnitId;                       //包装单位ID
	private String supply_id;                           //供给ID             
	private String supplyUnitId;                        //供给单位ID
	/**
	 * Times are plain strings in whatever format they arrive in. Nothing here parses them or
	 * compares supplyEndTime against supplyBeginTime.
	 */
	private String supplyEndTime;                       //供给结束时间
	private String priceUnit;                           //价格单位
	private String categoryName;                        //品类名称
	/**
	 * co_county, co_city and co_province are three separate strings with no combined accessor, so
	 * a caller that needs the full location must join them itself.
	 */
	private String co_county;                           //供给所在县 
	private String supplyBeginTime;                     //供给开始时间
	/**
	 * supplyAddressId and supplyAddress are set by separate setters, so updating one leaves the
	 * other as it was.
	 */
	private String supplyAddressId;                     //供给地ID
	private String supply;
	private String priceUnitId;                         //价格单位ID
	private String specInfo;
	private String co_province;
	private String categoryId;
	private String imageGrpId;
	private String supplyUnit;                          //供给数量单位
	private String supplyDesc;
	private String co_city;
	private String productAddress;
	private String supply_mode;
	private String productTitle;                        //标题
	private String supplyAddress;
	private String packageUnit;                         //包装单位
	private String supplyStatus;
	private String priceEndShuttle;                     //价格结束
	/**
	 * Held as one string; nothing here splits it into separate paths.
	 */
	private String allImagePath;                        //图片
	/**
	 * Each getter returns the field exactly as stored, so an unset field gives null. Each setter
	 * overwrites the field without validation.
	 */
	public String getOrder_lower_limit() {
		return order_lower_limit;
	}
	public void setOrder_lower_limit(String order_lower_limit) {
		this.order_lower_limit = order_lower_limit;
	}
	public String getPriceBeginShuttle() {
		return priceBeginShuttle;
	}
	public void setPriceBeginShuttle(String priceBeginShuttle) {
		this.priceBeginShuttle = priceBeginShuttle;
	}
	public String getPackageUnitId() {
		return packageUnitId;
	}
	public void setPackageUnitId(String packageUnitId) {
		this.packageUnitId = packageUnitId;
	}
	/**
	 * The accessor names keep the field's underscore, as they also do for order_lower_limit,
	 * co_county and supply_mode, so callers must use getSupply_id and setSupply_id exactly.
	 */
	public String getSupply_id() {
		return supply_id;
	}
	public void setSupply_id(String supply_id) {
		this.supply_id = supply_id;
	}
	public String getSupplyUnitId() {
		return supplyUnitId;
	}
	public void setSupplyUnitId(String supplyUnitId) {
		this.supplyUnitId = supplyUnitId;
	}
	public String getSupplyEndTime() {
		return supplyEndTime;
	}
	public void setSupplyEndTime(String supplyEndTime) {
		this.supplyEndTime = supplyEndTime;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCo_county() {
		return co_county;
	}
	public void setCo_county(String co_county) {
		this.co_county = co_county;
	}
	public String getSupplyBeginTime() {
		return supplyBeginTime;
	}
	public void setSupplyBeginTime(String supplyBeginTime) {
		this.supplyBeginTime = supplyBeginTime;
	}
	public String getSupplyAddressId() {
		return supplyAddressId;
	}
	public void setSupplyAddressId(String supplyAddressId) {
		this.supplyAddressId = supplyAddressId;
	}
	public String getSupply() {
		return supply;
	}
	public void setSupply(String supply) {
		this.supply = supply;
	}
	public String getPriceUnitId() {
		return priceUnitId;
	}
	public void setPriceUnitId(String priceUnitId) {
		this.priceUnitId = priceUnitId;
	}
	public String getSpecInfo() {
		return specInfo;
	}
	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}
	public String getCo_province() {
		return co_province;
	}
	public void setCo_province(String co_province) {
		this.co_province = co_province;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getImageGrpId() {
		return imageGrpId;
	}
	public void setImageGrpId(String imageGrpId) {
		this.imageGrpId = imageGrpId;
	}
	public String getSupplyUnit() {
		return supplyUnit;
	}
	public void setSupplyUnit(String supplyUnit) {
		this.supplyUnit = supplyUnit;
	}
	public String getSupplyDesc() {
		return supplyDesc;
	}
	public void setSupplyDesc(String supplyDesc) {
		this.supplyDesc = supplyDesc;
	}
	public String getCo_city() {
		return co_city;
	}
	public void setCo_city(String co_city) {
		this.co_city = co_city;
	}
	public String getProductAddress() {
		return productAddress;
	}
	public void setProductAddress(String productAddress) {
		this.productAddress = productAddress;
	}
	public String getSupply_mode() {
		return supply_mode;
	}
	public void setSupply_mode(String supply_mode) {
		this.supply_mode = supply_mode;
	}
	public String getProductTitle() {
		return productTitle;
	}
	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}
	public String getSupplyAddress() {
		return supplyAddress;
	}
	public void setSupplyAddress(String supplyAddress) {
		this.supplyAddress = supplyAddress;
	}
	public String getPackageUnit() {
		return packageUnit;
	}
	public void setPackageUnit(String packageUnit) {
		this.packageUnit = packageUnit;
	}
	public String getSupplyStatus() {
		return supplyStatus;
	}
	public void setSupplyStatus(String supplyStatus) {
		this.supplyStatus = supplyStatus;
	}
	public String getPriceEndShuttle() {
		return priceEndShuttle;
	}
	public void setPriceEndShuttle(String priceEndShuttle) {
		this.priceEndShuttle = priceEndShuttle;
	}
	public String getAllImagePath() {
		return allImagePath;
	}
	public void setAllImagePath(String allImagePath) {
		this.allImagePath = allImagePath;
	}
	
	
	
}
