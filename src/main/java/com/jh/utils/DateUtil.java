package com.jh.utils;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * 按格式在日期与文字之间转换
 */
public class DateUtil {

	public static String SimpleDateFormat(String pattern, Date date) {
		// A new formatter is created per call because SimpleDateFormat is not thread-safe.
		// Locale.CHINA fixes month and weekday names regardless of the device language.
		return new java.text.SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static Date SimpleDateFormatToDate(String pattern, String text) throws ParseException {
		return new java.text.SimpleDateFormat(pattern, Locale.CHINA).parse(text);
	}
}
