/*
 * Data holder for one notification with its title, body and send time as Strings. MessageListBean
 * carries a list of these. The field names use underscores, and so do their getters and setters.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 通知消息 */
public class MessageBean extends BeanBase {

	private String message_content;// 消息内容
	private String message_title;// 消息标题
	private String message_time;// 发送时间

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getMessage_title() {
		return message_title;
	}

	public void setMessage_title(String message_title) {
		this.message_title = message_title;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}
}
