package com.jh.common.scheme.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 外部链接（scheme）带进应用的数据，存在 "scheme_data" 文件中；登录界面读取其中的账号（"account"）预填，用后清空。
 */
public class SharePreferenceScheme {

	private static final String FILE_NAME = "scheme_data";
	private static final String KEY_ACCOUNT = "account";

	private static SharePreferenceScheme instance;

	private SharedPreferences sp;

	private SharePreferenceScheme(Context context) {
		// The application context keeps this singleton from holding on to an activity.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharePreferenceScheme getInstance(Context context) {
		if (instance == null) {
			instance = new SharePreferenceScheme(context);
		}
		return instance;
	}

	/**
	 * 外部链接带来的账号，没有时为空字符串
	 */
	public String getAccount() {
		return sp.getString(KEY_ACCOUNT, "");
	}

	/**
	 * 清空外部链接带来的数据
	 */
	public void clear() {
		// Clears the whole file, not only the account. commit writes before returning, so a read
		// right after sees nothing.
		sp.edit().clear().commit();
	}
}
