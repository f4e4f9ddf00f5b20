/*
 * Models the server's common reply wrapper: a success flag, a message and a payload of any type.
 */
package com.bm.tiansxn.http;

import com.bm.tiansxn.base.BeanBase;

/**
 * 服务器返回的统一格式：{"success":true,"msg":"","data":...}
 */
public class ResponseEntry extends BeanBase {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String msg;
	/**
	 * data is typed as Object, so callers in this document turn it into text with toString and
	 * parse that again.
	 */
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
