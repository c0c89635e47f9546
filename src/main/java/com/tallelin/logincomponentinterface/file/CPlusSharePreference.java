package com.tallelin.logincomponentinterface.file;

import android.content.Context;

/**
 * C+ 登录保存的账号信息（只读），与 com.jh.common.utils.CPlusSharePreference 是同一份数据。
 */
public class CPlusSharePreference {

	private static CPlusSharePreference instance;

	private com.jh.common.utils.CPlusSharePreference sp;

	private CPlusSharePreference(Context context) {
		sp = com.jh.common.utils.CPlusSharePreference.getInstance(context);
	}

	/**
	 * The first caller's context is kept for the life of the process. Contexts passed by later
	 * callers are ignored.
	 */
	public static synchronized CPlusSharePreference getInstance(Context context) {
		if (instance == null) {
			instance = new CPlusSharePreference(context);
		}
		return instance;
	}

	/** 登录账号，未保存时为空字符串 */
	public String getLoginAccount() {
		return sp.getLoginAccount();
	}

	/** 加密后的登录密码，未保存时为空字符串 */
	public String getLoginPassEncrypt() {
		return sp.getLoginPassEncrypt();
	}
}
