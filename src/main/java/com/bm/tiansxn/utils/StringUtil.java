/*
 * Static helpers for text shown on screen: splitting comma lists, masking card, ID and phone
 * numbers with asterisks, blank checks, and sizing a GridView so that it shows every row. The
 * masking methods return null or too-short input unchanged.
 */
package com.bm.tiansxn.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 字符串工具：拆分、打码、判空，GridView高度
 */
public class StringUtil {

	/**
	 * 逗号分隔的字符串转为列表
	 */
	public static ArrayList<String> String2List(String str) {
		ArrayList<String> list = new ArrayList<String>();
		if (isEmpty(str)) {
			return list;
		}
		// Blank pieces are dropped and kept ones are trimmed, so "a, ,b," gives [a, b].
		for (String s : str.split(",")) {
			if (!isEmpty(s)) {
				list.add(s.trim());
			}
		}
		return list;
	}

	/**
	 * 银行卡号只显示后四位
	 */
	public static String getCardNumber(String cardNo) {
		if (cardNo == null || cardNo.length() <= 4) {
			return cardNo;
		}
		// The prefix is fixed whatever the length: "6222021234567890" gives "**** **** **** 7890".
		return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
	}

	/**
	 * 身份证号保留前四位和后四位
	 */
	public static String getIdCard(String idCard) {
		if (idCard == null || idCard.length() <= 8) {
			return idCard;
		}
		// Stars fill the middle: an 18-character ID keeps 4 + 4 characters and shows 10 stars.
		return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
	}

	/**
	 * 账号保留前三位和后四位
	 */
	public static String getPhone(String phone) {
		if (phone == null || phone.length() <= 7) {
			return phone;
		}
		// An 11-digit number "13812345678" becomes "138****5678", with 11 - 7 = 4 stars.
		return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
	}

	private static String stars(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append("*");
		}
		return sb.toString();
	}

	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty.
		return str == null || "".equals(str.trim());
	}

	/**
	 * 按行数设置GridView高度，使其全部显示
	 */
	public static void setGridViewHeight(GridView gridView, int numColumns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int rows = 0;
		// Only the first item of each row is measured, stepping by numColumns: 7 items in 3
		// columns measures items 0, 3 and 6, giving 3 rows. numColumns must be positive, or i
		// never advances.
		for (int i = 0; i < adapter.getCount(); i += numColumns) {
			View item = adapter.getView(i, null, gridView);
			// A spec of 0 is UNSPECIFIED, so each item takes its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
			rows++;
		}
		// Spacing goes only between rows: 3 rows add two gaps.
		if (rows > 1) {
			totalHeight += gridView.getVerticalSpacing() * (rows - 1);
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Padding is added on top so the last row is not cut off.
		params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}
}
