package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the served analytics 6.1.4 lacks PageMode).
 * There is no Umeng server here, so each event and error report is written to the log, under the tag
 * "MobclickAgent", and kept in {@link #events} (one line each, "id", "id label" or "id {map}")
 * instead of being queued for upload.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public enum PageMode {
		AUTO
	}

	public static PageMode pageMode;

	public static final List<String> events = new ArrayList<>();

	public static void setPageCollectionMode(PageMode mode) {
		// Only stored here, unlike Umeng, where this changes how page views are collected.
		pageMode = mode;
	}

	public static void onEvent(Context context, String eventId) {
		record(eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record(eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		record(eventId + " " + map);
	}

	public static void reportError(Context context, Throwable error) {
		Log.e(TAG, "error", error);
		events.add("error " + error);
	}

	private static void record(String event) {
		Log.i(TAG, "event " + event);
		events.add(event);
	}
}
