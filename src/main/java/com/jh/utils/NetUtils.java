package com.jh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前联网状态与联网类型。
 */
public class NetUtils {

	private static final String TYPE_WIFI = "WIFI";
	private static final String TYPE_2G = "2G";
	private static final String TYPE_3G = "3G";
	private static final String TYPE_4G = "4G";
	private static final String TYPE_5G = "5G";

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 联网类型名称（网页 UA 中的 networkType）："WIFI"、"2G"、"3G"、"4G"、"5G"；
	 * 没有联网或无法判断时为 ""。
	 */
	public static String GetNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Ethernet is reported as "WIFI", which means it also maps to "1" in getCurrentNetType.
		if (info.getType() == ConnectivityManager.TYPE_WIFI
				|| info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return TYPE_WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return mobileType(info.getSubtype());
		}
		// Any other connection type yields "", the same as no network.
		return "";
	}

	/**
	 * 联网类型编号（版本检查请求的 NetworkType）："1" WIFI、"2" 2G、"3" 3G、"4" 4G、"5" 5G；
	 * 没有联网或无法判断时为 ""（调用方按 "0" 发送）。
	 */
	public static String getCurrentNetType(Context context) {
		// The number is derived from GetNetworkType, so the name and the number always agree.
		String type = GetNetworkType(context);
		if (TYPE_WIFI.equals(type)) {
			return "1";
		} else if (TYPE_2G.equals(type)) {
			return "2";
		} else if (TYPE_3G.equals(type)) {
			return "3";
		} else if (TYPE_4G.equals(type)) {
			return "4";
		} else if (TYPE_5G.equals(type)) {
			return "5";
		}
		return "";
	}

	private static String mobileType(int subtype) {
		switch (subtype) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return TYPE_2G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return TYPE_3G;
			case TelephonyManager.NETWORK_TYPE_LTE:
			// IWLAN is counted as 4G.
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return TYPE_4G;
			case TelephonyManager.NETWORK_TYPE_NR:
				return TYPE_5G;
			// Unknown or newer subtypes give "", which callers cannot tell apart from being
			// offline.
			default:
				return "";
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null ConnectivityManager or a SecurityException both give null, which every caller
			// treats as not connected.
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (SecurityException e) {
			// 没有 ACCESS_NETWORK_STATE 权限
			return null;
		}
	}
}
