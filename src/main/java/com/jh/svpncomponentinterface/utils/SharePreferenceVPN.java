package com.jh.svpncomponentinterface.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * VPN 组件保存的登录配置：账号、密码、服务器、端口（未配置时为空字符串）
 */
public class SharePreferenceVPN {

	private static SharePreferenceVPN instance;

	private final SharedPreferences sp;

	private SharePreferenceVPN(Context context) {
		// The application context is taken so the singleton does not keep the first caller's
		// activity.
		sp = context.getApplicationContext().getSharedPreferences("svpn_config", Context.MODE_PRIVATE);
	}

	/**
	 * Once the instance exists, the context argument of later calls is ignored.
	 */
	public static synchronized SharePreferenceVPN getInstance(Context context) {
		if (instance == null) {
			instance = new SharePreferenceVPN(context);
		}
		return instance;
	}

	public String getAccount() {
		// A missing key reads as "".
		return sp.getString("account", "");
	}

	public String getPsd() {
		return sp.getString("psd", "");
	}

	public String getHost() {
		return sp.getString("host", "");
	}

	public String getPort() {
		return sp.getString("port", "");
	}
}
