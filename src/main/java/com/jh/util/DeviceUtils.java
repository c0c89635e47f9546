package com.jh.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

	private static final String PREFS_NAME = "jh_device";
	private static final String KEY_DEVICE_ID = "deviceId";
	/** 部分早期设备上所有机器共用的 ANDROID_ID，不能用来区分设备 */
	private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

	private static volatile String deviceId;

	/**
	 * 设备标识：取系统的 ANDROID_ID；取不到（或为已知的无效值）时生成一个随机标识并保存，
	 * 之后一直使用保存的值。应用上下文尚未设置时为空字符串。
	 */
	@SuppressLint("HardwareIds")
	public static String getDeviceId() {
		// This fast path takes no lock. Because the field is volatile, a value written under the
		// lock is visible here.
		if (deviceId != null) {
			return deviceId;
		}
		Context context = AppSystem.getInstance().getContext();
		// Nothing is cached here, so a later call made after the context is set still computes the
		// id.
		if (context == null) {
			return "";
		}
		synchronized (DeviceUtils.class) {
			if (deviceId == null) {
				String id = null;
				try {
					id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				} catch (RuntimeException e) {
					// A failed read is treated like a missing ANDROID_ID and falls through to the
					// stored id.
					id = null;
				}
				if (TextUtils.isEmpty(id) || BROKEN_ANDROID_ID.equals(id)) {
					SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
					// The stored id is read only when ANDROID_ID is empty or the known shared
					// value.
					id = sp.getString(KEY_DEVICE_ID, null);
					if (TextUtils.isEmpty(id)) {
						id = UUID.randomUUID().toString().replace("-", "");
						// commit writes before returning, so the generated 32-hex-character id is
						// on disk before it is used and stays the same across restarts.
						sp.edit().putString(KEY_DEVICE_ID, id).commit();
					}
				}
				deviceId = id;
			}
		}
		return deviceId;
	}
}
