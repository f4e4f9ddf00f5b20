/*
 * Date picker whose year range is fixed at one hundred years back through the current year. The
 * default date is still today.
 */
package cn.welraro.wheel.widget.use.time;

import android.content.Context;

/**
 * 过去日期选择(如付款日期)：年份从100年前到今年，默认今天
 */
public class BirthdayChoose extends TimeChoose {

	public BirthdayChoose(Context context) {
		super(context);
		// At this point mYear is the current year Y from the parent constructor, so the wheel
		// lists Y-100 through Y (101 entries) and starts at index 100.
		mMinYear = mYear - 100;
		mMaxYear = mYear;
	}
}
