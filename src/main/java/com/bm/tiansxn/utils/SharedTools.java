/*
 * Wraps one named, private SharedPreferences file: booleans and strings are stored as they are,
 * and objects are stored as fastjson JSON text under a key. Every write uses commit(), so it is
 * written before the setter returns.
 */
package com.bm.tiansxn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * SharedPreferences存取，对象以JSON保存
 */
public class SharedTools {

	private SharedPreferences sp;

	public SharedTools(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		// A key that was never written reads as false.
		return sp.getBoolean(key, false);
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		// A missing key reads as "", the same as a stored empty string.
		return sp.getString(key, "");
	}

	/**
	 * 保存对象，null则删除
	 */
	public void setObject(String key, Object obj) {
		if (obj == null) {
			sp.edit().remove(key).commit();
		} else {
			sp.edit().putString(key, JSON.toJSONString(obj)).commit();
		}
	}

	/**
	 * 读取对象，没有则返回null
	 */
	public <T> T getObject(String key, Class<T> c) {
		// The default is null rather than "", so a missing key returns null without being parsed.
		String json = sp.getString(key, null);
		if (json == null) {
			return null;
		}
		return JSON.parseObject(json, c);
	}
}
