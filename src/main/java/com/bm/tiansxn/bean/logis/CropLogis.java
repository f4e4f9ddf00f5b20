/*
 * Holds one platform logistics route: a start point, an end point and two freight rates, one for
 * cold-chain and one for ordinary transport, each kept as a String.
 */
package com.bm.tiansxn.bean.logis;

import com.bm.tiansxn.base.BeanBase;

/** 平台物流线路 */
public class CropLogis extends BeanBase {

	private String lineStart;// 起点
	private String lineEnd;// 终点
	/**
	 * Prices are stored as text with no numeric check on set, so any arithmetic on them needs
	 * parsing first.
	 */
	private String refrigeratePrice;// 冷链运价
	private String generalPrice;// 普通运价

	public String getLineStart() {
		return lineStart;
	}

	public void setLineStart(String lineStart) {
		this.lineStart = lineStart;
	}

	public String getLineEnd() {
		return lineEnd;
	}

	public void setLineEnd(String lineEnd) {
		this.lineEnd = lineEnd;
	}

	public String getRefrigeratePrice() {
		return refrigeratePrice;
	}

	public void setRefrigeratePrice(String refrigeratePrice) {
		this.refrigeratePrice = refrigeratePrice;
	}

	public String getGeneralPrice() {
		return generalPrice;
	}

	public void setGeneralPrice(String generalPrice) {
		this.generalPrice = generalPrice;
	}
}
