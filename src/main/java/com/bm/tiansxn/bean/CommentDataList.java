/*
 * Data holder for one comment on a news item. It holds the commenter's name and avatar, the text,
 * and the posting time as a ready-made string, all stored as received with no checks in the
 * setters.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 资讯评论 */
public class CommentDataList extends BeanBase {

	private String realName;// 评论人
	private String timeLater;// 评论时间
	private String evaluateContent;// 评论内容
	private String icon;// 头像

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

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
