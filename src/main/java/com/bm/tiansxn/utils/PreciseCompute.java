/*
 * Formats decimal strings with BigDecimal and half-up rounding: two places for values and
 * products, none for whole numbers; empty input gives a zero string.
 */
package com.bm.tiansxn.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额精确计算（BigDecimal）
 */
public class PreciseCompute {

	/**
	 * 保留两位小数，空值为0.00
	 */
	public static String formatValue(String value) {
		if (TextUtils.isEmpty(value)) {
			return "0.00";
		}
		// Example: " 2.345 " is trimmed and gives "2.35"; text that is not a number makes the
		// BigDecimal constructor throw.
		return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 两数相乘，保留两位小数
	 */
	public static String mul(double v1, double v2) {
		// Going through Double.toString keeps the short decimal form, so 1.15 x 3 gives exactly
		// 3.45 rather than a binary expansion.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 去掉小数部分（四舍五入取整）
	 */
	public static String doubleToInt(String value) {
		if (TextUtils.isEmpty(value)) {
			return "0";
		}
		return new BigDecimal(value.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}
}
