package com.jh.common.collect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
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
		int pid = Process.myPid();
		int uid = Process.myUid();
		boolean granted = activity.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
				|| activity.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
		if (!granted) {
			return;
		}
		try {
			activity.startService(new Intent(activity, JHLocationService.class));
		} catch (RuntimeException e) {
			// 服务未在清单中声明，或应用处于后台不允许启动服务
			Log.w(TAG, "cannot start location service", e);
		}
	}
}
