package com.jh.persistence.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对一个 SharedPreferences 文件的简单读写封装，子类按用途给出文件名（如 AppValidSetting 的 "appvalid"）。
 * 写入用 commit 同步落盘，应用随后被结束进程时值也不会丢。
 */
public class PreferencesWrapper {

	private final SharedPreferences preferences;

	public PreferencesWrapper(String name, Context context) {
		// MODE_PRIVATE keeps the file private to this app. Each name is a separate file.
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/**
	 * 是否保存过该项
	 */
	public boolean contains(String key) {
		// Tells a stored false or empty value apart from a key that was never written, which the
		// getters' defaults cannot.
		return preferences.contains(key);
	}
}
