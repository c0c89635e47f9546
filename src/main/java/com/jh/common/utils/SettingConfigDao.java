package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录相关的设置项，保存在 SharedPreferences 文件 "setting_config" 中：
 * 是否记住密码（登录页据此回填保存的密码，默认记住）、是否保存登录名（登录成功后置为 true）。
 */
public class SettingConfigDao {

	private static final String PREFS_NAME = "setting_config";
	private static final String KEY_REMEMBER_PASS = "rememberPass";
	private static final String KEY_SAVE_LOGIN_NAME = "saveLoginName";

	private final SharedPreferences preferences;

	public SettingConfigDao(Context context) {
		// Uses the given context directly, not the application context.
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 是否记住密码，未设置过时为 true
	 */
	public boolean getRememberPass() {
		// Defaults to true, so the password is remembered until someone turns this off.
		return preferences.getBoolean(KEY_REMEMBER_PASS, true);
	}

	/**
	 * 保存“是否保存登录名”
	 */
	public void saveLoginName(boolean save) {
		// commit writes synchronously before returning.
		preferences.edit().putBoolean(KEY_SAVE_LOGIN_NAME, save).commit();
	}
}
