package com.jh.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.jh.common.app.application.AppSystem;

/**
 * 调试日志：只在可调试的包中输出到 Logcat（标签 "LogUtil"），正式包中不输出。
 */
public class LogUtil {

	private static final String TAG = "LogUtil";

	/**
	 * 输出一行调试日志
	 */
	public static void println(String msg) {
		if (isDebuggable()) {
			// String.valueOf turns a null message into "null".
			Log.d(TAG, String.valueOf(msg));
		}
	}

	private static boolean isDebuggable() {
		// This is checked on every call, because the context may be set after the first log.
		Context context = AppSystem.getInstance().getContext();
		if (context == null) {
			// 应用上下文尚未设置，无法判断，照常输出
			return true;
		}
		ApplicationInfo info = context.getApplicationInfo();
		return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
