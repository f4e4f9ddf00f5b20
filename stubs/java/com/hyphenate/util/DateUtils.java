package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: formats a message time for the conversation
 * list.
 */
public class DateUtils {

	/** 今天：HH:mm；昨天：昨天 HH:mm；今年：M月d日 HH:mm；更早：yyyy年M月d日 */
	public static String getTimestampString(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		String pattern;
		if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			pattern = "yyyy年M月d日";
		} else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
			pattern = "HH:mm";
		} else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
			pattern = "昨天 HH:mm";
		} else {
			pattern = "M月d日 HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
