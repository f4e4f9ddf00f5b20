/*
 * Groups the three parts of one wish detail, namely supply data, wish data and logistics data, as
 * separately settable references. Each part is null until its setter runs.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class WishDetailBean extends BeanBase{
	
	SupplyDataBean supplyData;
	WishDataBean wishData;
	LogisDataBean logisData;
	public SupplyDataBean getSupplyData() {
		return supplyData;
	}
	public void setSupplyData(SupplyDataBean supplyData) {
		this.supplyData = supplyData;
	}
	public WishDataBean getWishData() {
		return wishData;
	}
	public void setWishData(WishDataBean wishData) {
		this.wishData = wishData;
	}
	public LogisDataBean getLogisData() {
		return logisData;
	}
	public void setLogisData(LogisDataBean logisData) {
		this.logisData = logisData;
	}
	
	
}
