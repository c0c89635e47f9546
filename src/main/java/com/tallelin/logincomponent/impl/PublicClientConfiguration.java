package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusSharePreference;
import com.tallelin.logincomponent.view.ClientConfigurationDialog;
import com.tallelin.logincomponent.utils.HttpUtils;

/**
 * C+ 客户端配置：服务器地址（ClientConfigurationDialog）、服务端公钥（appId.xml 的 "C+PublicKey"，
 * 有时密码用 RSA 加密），以及本次输入的原始密码（只在内存中）
 */
public class PublicClientConfiguration {

	/**
	 * Held only in memory for this process and overwritten by each saveOriginalPsd.
	 */
	private static String originalPsd = "";

	/**
	 * 登录界面打开时：没有任何服务器地址时提示配置
	 */
	public static void configuration(Activity activity) {
		// The result of dialogPrompt is ignored here.
		dialogPrompt(activity);
	}

	/**
	 * 还没有可用的服务器地址时打开配置对话框并返回 true（本次不登录）
	 */
	public static boolean dialogPrompt(Activity activity) {
		if (!TextUtils.isEmpty(HttpUtils.getBaseUrl())) {
			return false;
		}
		ClientConfigurationDialog.dialog(activity);
		return true;
	}

	public static String getServerPublicKey() {
		String key = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+PublicKey");
		// A missing key is returned as an empty string, never null.
		return TextUtils.isEmpty(key) ? "" : key;
	}

	public static String getOriginalPsd() {
		return originalPsd;
	}

	public static void saveOriginalPsd(String password) {
		originalPsd = password;
	}

	/** 验证通过后重新填入的账号：上次登录的账号 */
	public static String getCacheLoginAccount() {
		return CPlusSharePreference.getInstance(AppSystem.getInstance().getContext()).getLoginAccount();
	}

	/** 验证通过后重新填入的密码：本次输入的原始密码 */
	public static String getCacheLoginPw() {
		// Same value as getOriginalPsd, so it is whatever was saved last.
		return originalPsd;
	}
}
