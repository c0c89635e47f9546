package com.pelmedor.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟事件统计的封装
 */
public class UmengUtils {

	/**
	 * Each overload passes its arguments straight to MobclickAgent.onEvent; nothing is checked or
	 * changed here.
	 */
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * @param label 事件的标签
	 */
	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	/**
	 * @param map 事件的自定义属性
	 */
	public static void onEvenObject(Context context, String eventId, Map<String, String> map) {
		// Sends the map as custom event attributes, not as a single label.
		MobclickAgent.onEvent(context, eventId, map);
	}
}
