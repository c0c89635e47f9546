package com.jh.jhjsoncom.util;

import com.jh.util.GsonUtil;

import java.util.List;

/**
 * JSON 与对象互转；与 {@link GsonUtil} 相同，全部交给它处理。
 */
public class GsonUtils {

	/**
	 * Pure delegation: any difference between format and toJson, or parseMessage and fromJson,
	 * comes from GsonUtil.
	 */
	public static String format(Object obj) {
		return GsonUtil.format(obj);
	}

	public static String toJson(Object obj) {
		return GsonUtil.toJson(obj);
	}

	public static <T> T parseMessage(String json, Class<T> cls) {
		return GsonUtil.parseMessage(json, cls);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return GsonUtil.fromJson(json, cls);
	}

	public static <T> List<T> parseList(String json, Class<T> cls) {
		return GsonUtil.parseList(json, cls);
	}
}
