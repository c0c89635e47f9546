package com.pelmedor.cordova.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * H5 组件设置
 */
public class SharePreferenceCordova {

	private static SharePreferenceCordova instance;

	private SharedPreferences sp;

	private SharePreferenceCordova(Context context) {
		// The application context is used so the singleton never holds an Activity; only the first
		// caller's context is ever used.
		sp = context.getApplicationContext().getSharedPreferences("cordova", Context.MODE_PRIVATE);
	}

	public static synchronized SharePreferenceCordova getInstance(Context context) {
		if (instance == null) {
			instance = new SharePreferenceCordova(context);
		}
		return instance;
	}

	/**
	 * "1" 表示每次显示都重新加载组件页面
	 */
	public String getIsForce() {
		return sp.getString("isForce", "0");
	}
}
