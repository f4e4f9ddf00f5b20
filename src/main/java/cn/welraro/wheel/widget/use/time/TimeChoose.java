/*
 * Year, month and day wheels in one dialog. The day wheel's length is recomputed from the selected
 * year and month whenever either changes. The start date and year range live in protected fields,
 * so subclasses or initDate can change them before showDialog. The OK callback turns wheel indexes
 * back into a year, a month from 1 to 12 and a day number. Picking a date does not update mYear,
 * mMonth or mDay, so a later showDialog opens on the same starting date.
 */
package cn.welraro.wheel.widget.use.time;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.welraro.wheel.widget.use.WheelDialog;
import cn.welraro.wheel.widget.views.OnWheelChangedListener;
import cn.welraro.wheel.widget.views.WheelView;
import cn.welraro.wheel.widget.views.adapters.ArrayWheelAdapter;

/**
 * 年月日选择，默认今天，年份从今年起往后10年
 */
public class TimeChoose {

	/**
	 * 选好后回调年、月、日(数字，不补0)
	 */
	public interface TimeSelectedListener {
		void onTimeSelected(String y, String m, String d);
	}

	private Context mContext;
	private TimeSelectedListener mListener;

	// 打开时选中的日期
	protected int mYear, mMonth, mDay;
	// 年份范围
	protected int mMinYear, mMaxYear;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	public TimeChoose(Context context) {
		mContext = context;
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to store a month between 1 and 12.
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMinYear = mYear;
		mMaxYear = mYear + 10;
	}

	/**
	 * 打开时选中这个日期(年为0时不变)
	 */
	public void initDate(int year, int month, int day) {
		if (year <= 0) {
			return;
		}
		mYear = year;
		mMonth = month;
		mDay = day;
		// Widens the range to include the given year. For example, with a range of Y to Y+10,
		// initDate(Y-3, ...) moves mMinYear to Y-3 so the year wheel can reach it.
		mMinYear = Math.min(mMinYear, year);
		mMaxYear = Math.max(mMaxYear, year);
	}

	public void setTimeSelectedListener(TimeSelectedListener listener) {
		mListener = listener;
	}

	public void showDialog() {
		WheelDialog dialog = new WheelDialog(mContext, 3);
		wv_year = dialog.getWheel(0);
		wv_month = dialog.getWheel(1);
		wv_day = dialog.getWheel(2);
		wv_year.setViewAdapter(new ArrayWheelAdapter(mContext, numbers(mMinYear, mMaxYear, "年")));
		wv_month.setViewAdapter(new ArrayWheelAdapter(mContext, numbers(1, 12, "月")));
		// Year index is the offset from mMinYear, valid because the constructor and initDate both
		// keep mYear inside the range.
		wv_year.setCurrentItem(mYear - mMinYear);
		wv_month.setCurrentItem(mMonth - 1);
		updateDays();
		// Runs after updateDays so the day adapter already matches the month. A start day past the
		// month's end is clamped to the last day, for example day 31 in a 30-day month becomes
		// index 29.
		wv_day.setCurrentItem(mDay - 1);
		// 年月变了，天数跟着变
		OnWheelChangedListener changed = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(changed);
		wv_month.addChangingListener(changed);
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Indexes are turned back into values: the year is mMinYear plus the index,
					// and the month and day are the index plus one.
					mListener.onTimeSelected(String.valueOf(mMinYear + wv_year.getCurrentItem()),
							String.valueOf(wv_month.getCurrentItem() + 1), String.valueOf(wv_day.getCurrentItem() + 1));
				}
			}
		});
		dialog.show();
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() drops the current time fields first. The month wheel index is already 0-based,
		// which is what Calendar.set expects.
		c.set(mMinYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		// Gives leap-aware lengths, for example 29 for February in a leap year and 28 otherwise. A
		// shorter list clamps the day wheel's index without notifying.
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		wv_day.setViewAdapter(new ArrayWheelAdapter(mContext, numbers(1, max, "日")));
	}

	private List<String> numbers(int from, int to, String unit) {
		List<String> list = new ArrayList<String>();
		// Both bounds are inclusive: numbers(1, 12, ...) yields 12 labels, and from greater than
		// to yields an empty list.
		for (int i = from; i <= to; i++) {
			list.add(i + unit);
		}
		return list;
	}
}
