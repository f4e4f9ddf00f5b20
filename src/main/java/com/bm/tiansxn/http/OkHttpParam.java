/*
 * Collects request parameters as two parallel lists plus a multipart flag, which OkHttpTools reads
 * directly to build the body.
 */
package com.bm.tiansxn.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数，按加入的顺序提交；值为File时作为文件上传
 */
public class OkHttpParam {

	List<String> keys = new ArrayList<String>();
	List<Object> values = new ArrayList<Object>();
	boolean multipart;

	public void add(String key, Object value) {
		keys.add(key);
		// A null value is stored as an empty string, so it is still sent as an empty field; keys
		// and values stay the same length because add appends to both.
		values.add(value == null ? "" : value);
	}

	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}
}
