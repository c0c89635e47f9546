package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the served analytics 6.1.4 lacks PageMode).
 * There is no Umeng server here, so each event and error report is written to the log, under the tag
 * "MobclickAgent", instead of being queued for upload.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public enum PageMode {
		AUTO
	}

	private static PageMode pageMode;

	public static void setPageCollectionMode(PageMode mode) {
		pageMode = mode;
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " label=" + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, "event " + eventId + " " + map);
	}

	public static void reportError(Context context, Throwable error) {
		Log.e(TAG, "error", error);
	}
}
