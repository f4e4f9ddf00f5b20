/*
 * Data holder for one review shown under a user. It holds the reviewer's name and avatar, the
 * review text, its level, the relative time and the review pictures, all as Strings stored as
 * received.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 评价 */
public class FindEvalByUserListBean extends BeanBase {

	/**
	 * Code reading this must split the single string to get the separate pictures. The field stays
	 * null until setEvalPic is called.
	 */
	private String evalPic;// 评价图片，逗号分隔
	private String icon;// 头像
	private String realName;// 评价人
	private String evaluateContent;// 评价内容
	private String timeLater;// 评价时间
	private String evaluateLevel;// 评价等级

	public String getEvalPic() {
		return evalPic;
	}

	public void setEvalPic(String evalPic) {
		this.evalPic = evalPic;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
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
}
