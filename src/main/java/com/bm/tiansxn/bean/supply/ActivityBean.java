/*
 * Describes one activity or topic banner: an advertisement id, the banner image and a source type,
 * all stored as text with plain accessors.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/** 活动/专题 */
public class ActivityBean extends BeanBase {

	private String advertisementId;// 广告ID
	private String bannerImg;// 图片
	/**
	 * Source type is a free-form String; no set of allowed values is enforced here.
	 */
	private String sourceType;// 类型

	public String getAdvertisementId() {
		return advertisementId;
	}

	public void setAdvertisementId(String advertisementId) {
		this.advertisementId = advertisementId;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
