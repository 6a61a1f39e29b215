/*
 * Formats a count of seconds as zero-padded text in seconds, minutes and seconds, or hours,
 * minutes and seconds, with any time of 100 hours or more capped at "99:59:59".
 */
package com.dalmenix.ihomebank.util;

public class MyTimerFormat {
	static long minute;
	public static String ChangeToTime(long times) {

		// 判断是否小于0
		if (times < 0)
			return "00秒";

		// 判断是否小于1分钟
		if (times < 60)
			return unitFormat(times) + "秒";
		else
			minute = times / 60;

		if (minute < 60) {
			long second = times % 60;
			return unitFormat(minute) + "分" + unitFormat(second) + "秒";
		} else {

			long hour = minute / 60;
			if (hour > 99)
				return "99:59:59";
			minute = minute % 60;

			// Example: 3725 gives minute 62, then hour 1 and minute 2, and second 3725 - 3600 -
			// 120 = 5, so the result is "01时02分05秒".
			long second = times - hour * 3600 - minute * 60;
			return unitFormat(hour) + "时" + unitFormat(minute) + "分"
					+ unitFormat(second) + "秒";
		}
	}

	/**
	 * 设置只有为个数显示02样式
	 */
	public static String unitFormat(long i) {
		if (i >= 0 && i < 10)
			return "0" + Long.toString(i);
		else
			return "" + i;
	}
}
