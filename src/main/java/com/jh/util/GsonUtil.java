package com.jh.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转（Gson，字段名即 JSON 键）。
 * <p>
 * 解析：空文本或不是该类型的合法 JSON 时返回 null；Gson 无法处理该类本身时（例如类中有重名的
 * JSON 字段）抛出非受检的 {@link JSONException}。
 */
public class GsonUtil {

	private static final String TAG = "GsonUtil";

	/**
	 * A single Gson is shared, since Gson instances can be used from several threads.
	 */
	private static final Gson gson = new Gson();

	/**
	 * 对象转 JSON 文本，同 {@link #toJson(Object)}
	 */
	public static String format(Object obj) {
		return toJson(obj);
	}

	/**
	 * 对象转 JSON 文本；null 得到 "null"
	 */
	public static String toJson(Object obj) {
		try {
			// Any Gson failure while writing comes out as the unchecked JSONException.
			return gson.toJson(obj);
		} catch (RuntimeException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 解析消息文本，同 {@link #fromJson(String, Class)}
	 */
	public static <T> T parseMessage(String json, Class<T> cls) {
		return fromJson(json, cls);
	}

	/**
	 * JSON 文本转对象
	 * 
	 * @return 对象；文本为空或无法解析为该类型时为 null
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			Log.w(TAG, "cannot parse " + cls.getName() + ": " + e.getMessage());
			return null;
		} catch (RuntimeException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * JSON 数组文本转列表
	 * 
	 * @return 列表；文本为空或无法解析时为 null
	 */
	public static <T> List<T> parseList(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			// The parameterized List type makes the elements instances of cls; a raw List type
			// would give map objects instead.
			return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (JsonParseException e) {
			Log.w(TAG, "cannot parse list of " + cls.getName() + ": " + e.getMessage());
			return null;
		} catch (RuntimeException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * Gson 无法在 JSON 与指定类之间转换时抛出（非受检）
	 */
	public static class JSONException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public JSONException(Throwable cause) {
			super(cause);
		}
	}
}
