package com.jh.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

/**
 * 定位服务：运行期间通过系统 LocationManager（网络与 GPS）接收位置更新，
 * 位置变化小于 mDistance 米时不更新。没有定位权限时不做任何事。
 */
public class JHLocationService extends Service implements LocationListener {

	/** 两次位置更新之间的最小距离（米）；应用启动时按采集配置（CollectConfig.getUpdateDistance）设置 */
	public static int mDistance = 100;

	/** 两次位置更新之间的最小间隔（毫秒） */
	private static final long MIN_TIME = 60 * 1000;

	private LocationManager locationManager;

	@SuppressLint("MissingPermission")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The null check keeps repeated starts from registering this listener twice.
		if (locationManager == null && hasLocationPermission(this)) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				requestUpdates(LocationManager.NETWORK_PROVIDER);
				requestUpdates(LocationManager.GPS_PROVIDER);
			}
		}
		// Without permission or a LocationManager nothing would run, so this start is stopped.
		if (locationManager == null) {
			stopSelf(startId);
		}
		// If the process is killed, the system does not recreate the service.
		return START_NOT_STICKY;
	}

	@SuppressLint("MissingPermission")
	private void requestUpdates(String provider) {
		try {
			// Only providers the device has are requested. A provider that throws is skipped, so
			// the other one can still register.
			if (locationManager.getAllProviders().contains(provider)) {
				// mDistance is read only here, so later changes apply only to new registrations.
				locationManager.requestLocationUpdates(provider, MIN_TIME, mDistance, this);
			}
		} catch (Exception e) {
			// 该定位方式不可用
			e.printStackTrace();
		}
	}

	/**
	 * 本应用是否有精确或粗略定位权限（LocationRegesiter 也用它）
	 */
	public static boolean hasLocationPermission(Context context) {
		int pid = Process.myPid();
		int uid = Process.myUid();
		return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
				|| context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onDestroy() {
		if (locationManager != null) {
			// Removing updates stops the system from calling back into a destroyed service.
			locationManager.removeUpdates(this);
			locationManager = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
