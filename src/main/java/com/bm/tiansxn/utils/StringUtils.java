/*
 * Input checks: a blank test like StringUtil's, and a match for 11-digit numbers that start with 1
 * followed by a digit from 3 to 9.
 */
package com.bm.tiansxn.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * 是否大陆手机号
	 */
	public static boolean isPhone(String phone) {
		if (phone == null) {
			return false;
		}
		return Pattern.matches("^1[3-9]\\d{9}$", phone);
	}
}
