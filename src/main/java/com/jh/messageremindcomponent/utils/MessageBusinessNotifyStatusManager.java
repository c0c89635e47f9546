package com.jh.messageremindcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 各业务的提醒设置：业务码 -> MessageRemindDTO 的 JSON，存于 SharedPreferences
 */
public class MessageBusinessNotifyStatusManager {
	private static final String PREFS_NAME = "message_business_status";
	private static MessageBusinessNotifyStatusManager instance;
	private SharedPreferences sp;

	private MessageBusinessNotifyStatusManager(Context context) {
		// Uses the application context, so the singleton holds no activity.
		sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized MessageBusinessNotifyStatusManager getInstance(Context context) {
		if (instance == null) {
			instance = new MessageBusinessNotifyStatusManager(context);
		}
		return instance;
	}

	/**
	 * @return 该业务保存的 JSON，没有时为 null
	 */
	public String getBusinessStatus(String businessCode) {
		return sp.getString(businessCode, null);
	}

	public void setBusinessStatus(String businessCode, String json) {
		// commit writes synchronously, so the setting is stored before this returns.
		sp.edit().putString(businessCode, json).commit();
	}

	/**
	 * 清除全部业务
	 */
	public void resetBusinessStatus() {
		// After clearing, every business is notified again until a new setting is saved.
		sp.edit().clear().commit();
	}

	public Map<String, ?> getAllBusiness() {
		// Values are the stored JSON strings, keyed by business code.
		return sp.getAll();
	}
}
