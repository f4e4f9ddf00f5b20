/*
 * One entry in the user's own supply list: its id, variety name, display price with its unit,
 * specification text and image path.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/** 我的供应 */
public class SupplyListInfo extends BeanBase {

	/**
	 * The field name is unusual for Java and its accessors getSupply_ID and setSupply_ID follow
	 * it, so renaming the field or the accessors changes the property name that bean-based mapping
	 * sees.
	 */
	private String Supply_ID;// 供应ID
	private String categoryName;// 品种
	private String showPrice;// 价格
	private String priceUnit;// 价格单位
	private String specInfo;// 规格
	private String imagePath;// 图片

	public String getSupply_ID() {
		return Supply_ID;
	}

	public void setSupply_ID(String supply_ID) {
		Supply_ID = supply_ID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
