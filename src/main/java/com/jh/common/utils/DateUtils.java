package com.jh.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {

	/**
	 * 按格式把日期转为字符串
	 * 
	 * @param pattern 格式，如 "yyyy-MM-dd"
	 * @param date 日期
	 * @return 格式化后的字符串；日期为 null 时为空字符串
	 */
	public static String getDateToString(String pattern, Date date) {
		if (date == null) {
			return "";
		}
		// Builds a new formatter for each call because SimpleDateFormat is not thread-safe. An
		// invalid pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
