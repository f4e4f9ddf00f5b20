/*
 * Static wrappers that parse a JSON string with fastjson into one object of the given class, or
 * into a list of them.
 */
package com.bm.tiansxn.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON解析（fastjson）
 */
public class FJson {

	/**
	 * 解析为对象
	 */
	public static <T> T getObject(String json, Class<T> c) {
		return JSON.parseObject(json, c);
	}

	/**
	 * 解析为对象列表
	 */
	public static <T> List<T> getObjects(String json, Class<T> c) {
		return JSON.parseArray(json, c);
	}
}
