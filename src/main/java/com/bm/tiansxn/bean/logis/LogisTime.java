/*
 * Pairs a display label with a time condition whose value is a count of seconds held as text.
 */
package com.bm.tiansxn.bean.logis;

import com.bm.tiansxn.base.BeanBase;

/** 时间条件 */
public class LogisTime extends BeanBase {

	private String key;// 显示文字
	private String value;// 秒数

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
