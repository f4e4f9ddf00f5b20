/*
 * Carries one home-page advert as plain fields with getters and setters: title, ids, banner and
 * picture addresses, type, status and source codes, detail text, and start and end times. No
 * accessor checks or converts anything. Each setter stores its argument as given, and until set
 * the strings read null and the ints read 0.
 */
package com.bm.tiansxn.bean.home;

import com.bm.tiansxn.base.BeanBase;

/**
 * 
 * 【 类名 】： HomeAdvert.java
 * 【功能说明】：收集首页广告的数据
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class HomeAdvert extends BeanBase {

	/**
	 * advert_title, advertisement_id and bannerImg use the same names as the three fields of
	 * HomeTopicList, so the two classes line up on those values.
	 */
	private String advert_title;
	private String advertisement_id;
	private String bannerImg;
	private String bound_source; //广告绑定源
	private int source_type;
/**
 * Start and end times are held as unparsed strings, so nothing here checks their format or that
 * the start comes before the end.
 */
public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	public String getEnd_time() {
		return end_time;
	}
	
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	
	public String getStart_time() {
		return start_time;
	}

	private String advert_detail ;
	private String dateStr;
	/**
	 * advertStatus, advert_type, affiliation_type and source_type are int codes whose values this
	 * class does not define; an unset one reads 0.
	 */
	private int advertStatus;
	private String advert_pic_url;
	private int advert_type;
	private int affiliation_type;
	private String advDetail;
	private String start_time;
	private String end_time;
	public void setAdvDetail(String advDetail) {
		this.advDetail = advDetail;
	}
	
	public String getAdvDetail() {
		return advDetail;
	}
	
	public int getAdvertStatus() {
		return advertStatus;
	}
	
	public String getAdvert_pic_url() {
		return advert_pic_url;
	}
	
	public int getAdvert_type() {
		return advert_type;
	}
	
	public int getAffiliation_type() {
		return affiliation_type;
	}


	public void setAdvertStatus(int advertStatus) {
		this.advertStatus = advertStatus;
	}

	public void setAdvert_pic_url(String advert_pic_url) {
		this.advert_pic_url = advert_pic_url;
	}

	public void setAdvert_type(int advert_type) {
		this.advert_type = advert_type;
	}

	public void setAffiliation_type(int affiliation_type) {
		this.affiliation_type = affiliation_type;
	}


	public void setAdvert_detail(String advert_detail) {
		this.advert_detail = advert_detail;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getAdvert_detail() {
		return advert_detail;
	}
	public String getDateStr() {
		return dateStr;
	}
	
	public void setBound_source(String bound_source) {
		this.bound_source = bound_source;
	}
	
	public void setSource_type(int source_type) {
		this.source_type = source_type;
	}

	public String getBound_source() {
		return bound_source;
	}
	
	public int getSource_type() {
		return source_type;
	}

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
	

	
	/**
	 * Lists every field except start_time and end_time, so two adverts that differ only in their
	 * times print the same. A null field prints as "null".
	 */
	@Override
	public String toString() {
		return "HomeAdvert [advert_title=" + advert_title
				+ ", advertisement_id=" + advertisement_id + ", bannerImg="
				+ bannerImg + ", bound_source=" + bound_source
				+ ", source_type=" + source_type + ", advert_detail="
				+ advert_detail + ", dateStr=" + dateStr + ", advertStatus="
				+ advertStatus + ", advert_pic_url=" + advert_pic_url
				+ ", advert_type=" + advert_type + ", affiliation_type="
				+ affiliation_type + ", advDetail=" + advDetail + "]";
	}

	

}
