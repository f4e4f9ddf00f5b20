/*
 * Plain holder of eight string fields, each read and written through its own getter and setter
 * with no checks or conversion. Values such as average_price and amountRate therefore stay as
 * text, and nothing is parsed or validated on the way in or out.
 */
package com.bm.tiansxn.textbean;

import com.bm.tiansxn.base.BeanBase;

/**
 * 行情页面标的bean
 * 
 *
 */
public class MartetBean extends BeanBase {
	private String Market_ID;
	private String typeName;
	private String AREA;
	private String average_price;
	private String amountRate;
	private String amountRateStatus;
	private String markerDate;
	private String typeId;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getAREA() {
		return AREA;
	}

	/**
	 * The parameter is spelled aREA, so the bare AREA here is the field, not a shadowing
	 * parameter, and no this prefix is needed.
	 */
	public void setAREA(String aREA) {
		AREA = aREA;
	}

	public String getAverage_price() {
		return average_price;
	}

	public void setAverage_price(String average_price) {
		this.average_price = average_price;
	}

	public String getAmountRate() {
		return amountRate;
	}

	public void setAmountRate(String amountRate) {
		this.amountRate = amountRate;
	}

	public String getAmountRateStatus() {
		return amountRateStatus;
	}

	public void setAmountRateStatus(String amountRateStatus) {
		this.amountRateStatus = amountRateStatus;
	}

	public String getMarkerDate() {
		return markerDate;
	}

	public void setMarkerDate(String markerDate) {
		this.markerDate = markerDate;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getMarket_ID() {
		return Market_ID;
	}

	/**
	 * Same case trick as setAREA: the parameter is market_ID, so the bare Market_ID refers to the
	 * field.
	 */
	public void setMarket_ID(String market_ID) {
		Market_ID = market_ID;
	}

}
