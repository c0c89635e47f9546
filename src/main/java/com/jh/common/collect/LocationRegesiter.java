package com.jh.common.collect;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jh.location.JHLocationService;

/**
 * 位置采集的注册：采集打开并且已有定位权限时启动定位服务 JHLocationService（重复启动无妨）；
 * 这里不申请权限。
 */
public class LocationRegesiter {

	private static final String TAG = "LocationRegesiter";

	public static void regesiterListener(Activity activity) {
		if (activity == null || !CollectConfig.isUserDataCollectionEnabled()) {
			return;
		}
		// Permission is never requested here. Without it the service is simply not started.
		if (!JHLocationService.hasLocationPermission(activity)) {
			return;
		}
		try {
			// Starting an already running service creates no second instance; it only delivers
			// another onStartCommand.
			activity.startService(new Intent(activity, JHLocationService.class));
		} catch (RuntimeException e) {
			// 服务未在清单中声明，或应用处于后台不允许启动服务
			Log.w(TAG, "cannot start location service", e);
		}
	}
}
