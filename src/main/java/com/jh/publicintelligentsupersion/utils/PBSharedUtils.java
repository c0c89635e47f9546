package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;

/**
 * 以 JSON 保存任意对象的 SharedPreferences
 */
public class PBSharedUtils {
	private static final String PREFS_NAME = "pb_shared";
	private static PBSharedUtils instance;

	/**
	 * One shared instance; the preferences are fetched on each call.
	 */
	public static synchronized PBSharedUtils getInstance() {
		if (instance == null) {
			instance = new PBSharedUtils();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return AppSystem.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void saveObject(String key, Object value) {
		// Stores the JSON text from GsonUtil.format; commit writes synchronously.
		sp().edit().putString(key, GsonUtil.format(value)).commit();
	}

	/**
	 * @return 保存的对象，没有或无法解析时为 def
	 */
	public <T> T getObject(String key, T def, Class<T> cls) {
		String json = sp().getString(key, null);
		// Absent keys are never parsed, and def covers both absence and a null parse.
		T value = json == null ? null : GsonUtil.parseMessage(json, cls);
		return value == null ? def : value;
	}
}
