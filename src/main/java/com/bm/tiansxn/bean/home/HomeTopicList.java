/*
 * Holds one home-page topic entry, made of a title, an advertisement id and a banner image, all as
 * strings with plain accessors. HomeAdvert has fields of the same three names, so an entry matches
 * those fields of an advert.
 */
package com.bm.tiansxn.bean.home;

import com.bm.tiansxn.base.BeanBase;

/**
 * 
 * 【 类名 】： HomeTopicList.java 
 * 【功能说明】：首页话题list 内容集合的实体
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class HomeTopicList extends BeanBase {

	private String advert_title;
	private String advertisement_id;
	private String bannerImg;
	public String getAdvert_title() {
		return advert_title;
	}
	public void setAdvert_title(String advert_title) {
		this.advert_title = advert_title;
	}
	public String getAdvertisement_id() {
		return advertisement_id;
	}
	public void setAdvertisement_id(String advertisement_id) {
		this.advertisement_id = advertisement_id;
	}
	public String getBannerImg() {
		return bannerImg;
	}
	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}



	

}
