/*
 * Checks an 18-character ID number in order: length, digit format, birth date, area code, then
 * check character. It returns the message for the first stage that fails, or "1" when all of them
 * pass.
 */
package com.bm.tiansxn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 18位身份证号码校验（GB 11643）
 */
public class IDCard {

	/** 省级地区码 */
	private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
			"23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
			"52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

	/** 前17位加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验身份证号码
	 * 
	 * @return 有效返回"1"，否则返回错误提示
	 */
	public static String IDCardValidate(String IDStr) {
		// 长度
		if (IDStr == null || IDStr.length() != 18) {
			return "身份证号码长度应为18位";
		}
		// 前17位数字，末位数字或X
		String body = IDStr.substring(0, 17);
		char last = IDStr.charAt(17);
		// Only an uppercase X is accepted as the last character; a lowercase x fails here.
		if (!body.matches("\\d{17}") || !(Character.isDigit(last) || last == 'X')) {
			return "身份证号码前17位应为数字，最后一位应为数字或X";
		}
		// 出生日期
		String birthday = IDStr.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects dates such as a 30th of February instead of rolling them into the
		// next month.
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(birthday);
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		int year = Integer.parseInt(birthday.substring(0, 4));
		// Birth years before 1900 and dates after today are rejected.
		if (year < 1900 || date.after(new Date())) {
			return "身份证生日不在有效范围";
		}
		// 地区码
		if (!AREA_CODES.contains(IDStr.substring(0, 2))) {
			return "身份证地区编码错误";
		}
		// 校验码
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum mod 11 indexes the check table, e.g. remainder 2 requires a last
		// character of X and remainder 0 requires 1.
		if (CHECK_CODES[sum % 11] != last) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "1";
	}
}
