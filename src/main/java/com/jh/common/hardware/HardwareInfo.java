package com.jh.common.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息：设备标识、WLAN MAC 地址、网络类型、屏幕尺寸。
 */
public class HardwareInfo {

	/** 取不到 MAC 地址时的值（Android 6.0 起系统对应用返回 02:00:00:00:00:00，也按取不到处理） */
	public static final String UNKNOWN_MAC = "00:00:00:00:00:00";
	/**
	 * Value the system reports when it hides the real address; getMacAddress maps it to
	 * UNKNOWN_MAC, so callers only have to check one value.
	 */
	private static final String SYSTEM_HIDDEN_MAC = "02:00:00:00:00:00";

	private final Context context;

	public HardwareInfo(Context context) {
		// Keep the application context so holding this object does not keep an Activity alive.
		// Fall back to the given context when it has none.
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	/**
	 * 设备标识（Settings.Secure.ANDROID_ID），取不到时为空串
	 */
	@SuppressLint("HardwareIds")
	public String getDeviceId() {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * WLAN 网卡的 MAC 地址，形如 "a1:b2:c3:d4:e5:f6"；系统不提供时为 "00:00:00:00:00:00"
	 */
	public String getMacAddress() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : interfaces) {
				// Only the interface named wlan0 is read, in any letter case; every other
				// interface is skipped.
				if (!"wlan0".equalsIgnoreCase(ni.getName())) {
					continue;
				}
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					// wlan0 without an address ends the search and the method returns UNKNOWN_MAC.
					break;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// Mask to 0..255 so a negative byte prints as two hex digits, e.g. (byte) -1
					// gives "ff".
					sb.append(String.format("%02x", b & 0xff));
				}
				String address = sb.toString();
				return SYSTEM_HIDDEN_MAC.equals(address) ? UNKNOWN_MAC : address;
			}
		} catch (Exception e) {
			// 没有网卡信息或无权限
		}
		return UNKNOWN_MAC;
	}

	/**
	 * 当前网络类型："wifi"、"2g"、"3g"、"4g"、"5g"、"mobile"（无法细分的移动网络）、"other"，无网络时为 "none"
	 */
	@SuppressWarnings("deprecation")
	public String getNetType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// A network that is present but not connected counts as no network.
			if (info == null || !info.isConnected()) {
				return "none";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
				return "other";
			}
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return "3g";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5g";
			// Mobile subtypes not listed above fall through to "mobile".
			default:
				return "mobile";
			}
		} catch (Exception e) {
			// 缺少 ACCESS_NETWORK_STATE 权限等
			return "none";
		}
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public int getScreenHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
