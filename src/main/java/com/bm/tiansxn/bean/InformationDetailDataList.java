/*
 * Holds one item's detail as strings: its ID, title, body text, favorite flag, publish time and
 * reply count, each copied in and out unchanged.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class InformationDetailDataList extends BeanBase {

	String AdvisoryList_ID;
	String advisoryDetail;
	String advisoryTitle;
	/**
	 * Flag kept as text; nothing here turns it into a boolean, so callers decide which values mean
	 * favorited.
	 */
	String isFavorite;
	String publishTime;
	/**
	 * A count held as text, unlike the int counts in the list beans, so it must be parsed before
	 * any arithmetic, e.g. "3" to 3.
	 */
	String replyCnt;
	public String getAdvisoryList_ID() {
		return AdvisoryList_ID;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without this.
	 */
	public void setAdvisoryList_ID(String advisoryList_ID) {
		AdvisoryList_ID = advisoryList_ID;
	}
	public String getAdvisoryDetail() {
		return advisoryDetail;
	}
	public void setAdvisoryDetail(String advisoryDetail) {
		this.advisoryDetail = advisoryDetail;
	}
	public String getAdvisoryTitle() {
		return advisoryTitle;
	}
	public void setAdvisoryTitle(String advisoryTitle) {
		this.advisoryTitle = advisoryTitle;
	}
	public String getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getReplyCnt() {
		return replyCnt;
	}
	public void setReplyCnt(String replyCnt) {
		this.replyCnt = replyCnt;
	}
	
}
