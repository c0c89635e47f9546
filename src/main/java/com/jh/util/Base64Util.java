package com.jh.util;

import android.util.Base64;

/**
 * Base64 编解码（标准字母表，编码结果不换行）
 */
public class Base64Util {

	/**
	 * 编码
	 * 
	 * @param data 原始字节
	 * @return Base64 字符串；data 为 null 时为空字符串
	 */
	public static String encode(byte[] data) {
		// A null input gives "" instead of throwing, so callers can use the result in a string
		// directly.
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 解码
	 * 
	 * @param str Base64 字符串
	 * @return 原始字节；str 为 null 时为空数组
	 * @throws IllegalArgumentException str 不是合法的 Base64
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return new byte[0];
		}
		// DEFAULT accepts line breaks, so it reads both the NO_WRAP output of encode and wrapped
		// input.
		return Base64.decode(str, Base64.DEFAULT);
	}
}
