/*
 * Data holder for one entry in a review list. It carries the same content as
 * FindEvalByUserListBean, but the pictures are in imgPath, so code that handles both must read
 * different field names.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 评价 */
public class FindEvalListBean extends BeanBase {

	private String evaluateContent;// 评价内容
	private String realName;// 评价人
	private String timeLater;// 评价时间
	private String evaluateLevel;// 评价等级
	private String icon;// 头像
	/**
	 * This is one string that must be split to get the separate pictures. It stays null until
	 * setImgPath is called.
	 */
	private String imgPath;// 评价图片，逗号分隔

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getTimeLater() {
		return timeLater;
	}

	public void setTimeLater(String timeLater) {
		this.timeLater = timeLater;
	}

	public String getEvaluateLevel() {
		return evaluateLevel;
	}

	public void setEvaluateLevel(String evaluateLevel) {
		this.evaluateLevel = evaluateLevel;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
