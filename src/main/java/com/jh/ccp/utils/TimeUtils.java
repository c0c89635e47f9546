package com.jh.ccp.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间的显示
 */
public class TimeUtils {

	/**
	 * @return 今天的只显示时间，今年的显示月日与时间，更早的显示完整日期
	 */
	public static String formatDateTime(Date date, Context context) {
		if (date == null) {
			return "";
		}
		if (DateUtils.isToday(date.getTime())) {
			// HH is the 24-hour clock.
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// A date in the current calendar year drops the year; any other year shows it in full.
		String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * @return 两个时间相差的分钟数
	 */
	public static long getTimeDifference(Date date, Date preDate) {
		// A null on either side gives 0.
		if (date == null || preDate == null) {
			return 0;
		}
		// Absolute difference in whole minutes, rounded down: 119 seconds gives 1.
		return Math.abs(date.getTime() - preDate.getTime()) / (60 * 1000);
	}
}
