package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's UMConfigure (the served common 1.5.3 lacks setProcessEvent).
 * There is no Umeng server here: it keeps what it was set up with, so the app's start can be checked.
 */
public class UMConfigure {

	public static final int DEVICE_TYPE_PHONE = 1;

	public static String appKey;
	public static String channel;
	public static int deviceType;
	public static boolean processEvent;

	/**
	 * pushSecret is dropped here, unlike Umeng, which uses it for push.
	 */
	public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
		UMConfigure.appKey = appkey;
		UMConfigure.channel = channel;
		UMConfigure.deviceType = deviceType;
	}

	public static void setProcessEvent(boolean processEvent) {
		UMConfigure.processEvent = processEvent;
	}
}
