package com.jh.util;

import java.util.UUID;

/**
 * 全局唯一标识
 */
public class GUID {

	/**
	 * 新的随机 GUID，形如 "3f2504e0-4f89-41d3-9a0c-0305e82c3301"（小写，带连字符）
	 */
	public static String getGUID() {
		// The result is 36 characters: 32 hex digits and four hyphens.
		return UUID.randomUUID().toString();
	}
}
