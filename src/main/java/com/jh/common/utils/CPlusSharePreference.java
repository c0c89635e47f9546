package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * C+ 登录界面的账号设置，存在 "cplus_login" 文件中：登录账号、加密后的密码、
 * 是否记住密码、是否自动登录、是否已登录。
 */
public class CPlusSharePreference {

	private static final String FILE_NAME = "cplus_login";

	private static final String LOGIN_ACCOUNT = "loginAccount";
	private static final String LOGIN_PASS_ENCRYPT = "loginPassEncrypt";
	private static final String IS_REMBER_PASSWORD = "isRemberPassword";
	private static final String IS_AUTO_LOGIN = "isAutoLogin";
	private static final String IS_LOGIN = "isLogin";

	private static CPlusSharePreference instance;

	private SharedPreferences sp;

	private CPlusSharePreference(Context context) {
		// Uses the application context so the singleton does not hold an Activity.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized CPlusSharePreference getInstance(Context context) {
		if (instance == null) {
			instance = new CPlusSharePreference(context);
		}
		return instance;
	}

	/** 登录账号，未保存时为空字符串 */
	public String getLoginAccount() {
		return sp.getString(LOGIN_ACCOUNT, "");
	}

	public void saveLoginAccount(String account) {
		// commit is synchronous, so a login page that reads right after saving sees the new value.
		sp.edit().putString(LOGIN_ACCOUNT, account).commit();
	}

	/** 加密后的登录密码，未保存时为空字符串 */
	public String getLoginPassEncrypt() {
		return sp.getString(LOGIN_PASS_ENCRYPT, "");
	}

	public void saveLoginPassEncrypt(String passEncrypt) {
		// Stores the string as given. Encrypting it is the caller's job.
		sp.edit().putString(LOGIN_PASS_ENCRYPT, passEncrypt).commit();
	}

	/** 是否记住密码 */
	public boolean getIsRemberPassword() {
		// Defaults to false here, unlike SettingConfigDao.getRememberPass, which defaults to true.
		return sp.getBoolean(IS_REMBER_PASSWORD, false);
	}

	public void saveIsRemberPassword(boolean isRember) {
		sp.edit().putBoolean(IS_REMBER_PASSWORD, isRember).commit();
	}

	/** 是否自动登录 */
	public boolean getIsAutoLogin() {
		return sp.getBoolean(IS_AUTO_LOGIN, false);
	}

	public void saveIsAutoLogin(boolean isAutoLogin) {
		sp.edit().putBoolean(IS_AUTO_LOGIN, isAutoLogin).commit();
	}

	/** 保存是否已登录 */
	public void saveIsLogin(boolean isLogin) {
		sp.edit().putBoolean(IS_LOGIN, isLogin).commit();
	}
}
