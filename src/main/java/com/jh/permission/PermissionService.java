/*
 * Decides whether a runtime permission counts as granted, and requests permissions or asks whether
 * to show a rationale through ActivityCompat. The boolean check chooses its path from the running
 * OS level and the app's own target SDK. Below Android M every permission reads as granted. On M
 * or later with an older target, PermissionChecker decides. With a newer target, camera, audio,
 * storage and location checks go to PermissionDevice when isSpecialDevice is true, and everything
 * else goes to ContextCompat.
 */
package com.jh.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

/**
 * 动态权限管理类，兼容6.0之前的权限授权
 *
 */

public class PermissionService {

	private static final String TAG = "AcpService";

	/**
	 * 判断当前权限状态
	 * @param context
	 * @param permission
	 * @return
	 */
	public static int checkSelfPermission(Context context, String permission) {
		// Maps the boolean result back to the PackageManager int codes, so the same rules apply to
		// callers expecting either form.
		return checkSelfPermissionState(context, permission) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
	}

	/**
	 * 获取权限状态
	 * @param context
	 * @param permission
	 * @return
	 */
	public static boolean checkSelfPermissionState(Context context, String permission) {
		int permissionTypes = -1;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// The target SDK is read from this app's own package info, which is why the lookup can
			// throw NameNotFoundException.
			int targetSdkVersion = info.applicationInfo.targetSdkVersion;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (targetSdkVersion >= Build.VERSION_CODES.M) {
					Log.i(TAG, "targetSdkVersion >= Build.VERSION_CODES.M");
					// Only the four listed permission groups are diverted; any other permission
					// falls through to ContextCompat even on a special device.
					if (PermissionDevice.isSpecialDevice()) {
						// equalsIgnoreCase lets callers pass these names in any letter case.
						if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
							return PermissionDevice.checkCameraPermission(context);

						} else if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission)) {
							return PermissionDevice.checkAudioPermission(context);

						} else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
							return PermissionDevice.checkStoragePermission(context);

						} else if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission)) {
							return PermissionDevice.checkLocationPermission(context);
						}
					}
					permissionTypes = ContextCompat.checkSelfPermission(context, permission);
				} else {
					permissionTypes = PermissionChecker.checkSelfPermission(context, permission);
				}
			} else {
				// Before M, permissions are granted at install time, so no runtime check is made.
				permissionTypes = PermissionChecker.PERMISSION_GRANTED;
			}

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Only PERMISSION_GRANTED counts as granted. -1 is the value kept when the package lookup
		// throws, so a failed lookup reads as denied.
		return permissionTypes == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 请求权限
	 * @param activity
	 * @param permissions
	 * @param requestCode
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		try {
			// A null or finishing activity makes this a silent no-op.
			if (activity != null && !activity.isFinishing()) {
				if (permissions != null && permissions.length > 0) {
					ActivityCompat.requestPermissions(activity, permissions, requestCode);
				} else {
					// A null or empty permission array closes the activity instead of issuing a
					// request.
					activity.finish();
				}
			}
		}catch (Exception e){}
	}

	/**
	 * 判断是否禁止后不再询问
	 * @param activity
	 * @param permission
	 * @return
	 */
	public static boolean shouldShowRequestPermissionRationale(Activity activity,
															   String permission) {
		// False is returned both when the user has chosen not to be asked again and before any
		// request was made, so this value alone cannot tell those cases apart.
		boolean shouldShowRational = ActivityCompat
				.shouldShowRequestPermissionRationale(activity, permission);
		Log.i(TAG, "shouldShowRational = " + shouldShowRational);
		return shouldShowRational;
	}
}
