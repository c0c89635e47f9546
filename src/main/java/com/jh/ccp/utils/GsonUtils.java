package com.jh.ccp.utils;

import com.jh.util.GsonUtil;

/**
 * 聊天消息内容的 JSON 转换（交给 GsonUtil）
 */
public class GsonUtils {
	/**
	 * Only passes through to GsonUtil; null and malformed input behave as GsonUtil handles them.
	 */
	public static String toJson(Object obj) {
		return GsonUtil.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return GsonUtil.fromJson(json, cls);
	}
}
