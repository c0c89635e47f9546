package com.jh.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动服务的工具
 */
public class ServiceUtils {

	/**
	 * 启动服务；Android 8.0 起应用在后台时不允许 startService，此时改为前台服务启动
	 */
	public static void startService(Context context, Intent intent) {
		try {
			context.startService(intent);
		} catch (IllegalStateException e) {
			// The foreground start obliges the service to call startForeground soon afterwards.
			// Below 8.0 the failure is dropped and nothing is started.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(intent);
			}
		}
	}
}
