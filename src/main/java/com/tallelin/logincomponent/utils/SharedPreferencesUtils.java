package com.tallelin.logincomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * C+ 登录组件的设置项（如自动登录标志 "auto_login_jc6"）
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "cplus_login_settings";

	public static void saveData(Context context, String key, Object data) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (data instanceof Boolean) {
			editor.putBoolean(key, (Boolean) data);
		} else {
			// Anything but a Boolean is stored as a string: 5 becomes "5" and null becomes "null".
			// getData reads booleans only.
			editor.putString(key, String.valueOf(data));
		}
		editor.commit();
	}

	public static boolean getData(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
}
