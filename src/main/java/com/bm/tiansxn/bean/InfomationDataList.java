/*
 * Data holder for one news list item with its ID, title, comment count, relative publish time and
 * image path. The comment count is kept as a String, so it has to be parsed before any arithmetic.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 资讯 */
public class InfomationDataList extends BeanBase {

	private String advId;// 资讯ID
	private String advisoryTitle;// 标题
	private String replyCnt;// 评论数
	private String timeLater;// 发布时间
	private String imgPath;// 图片

	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public String getAdvisoryTitle() {
		return advisoryTitle;
	}

	public void setAdvisoryTitle(String advisoryTitle) {
		this.advisoryTitle = advisoryTitle;
	}

	public String getReplyCnt() {
		return replyCnt;
	}

	public void setReplyCnt(String replyCnt) {
		this.replyCnt = replyCnt;
	}

	public String getTimeLater() {
		return timeLater;
	}

	public void setTimeLater(String timeLater) {
		this.timeLater = timeLater;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
