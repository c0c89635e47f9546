package com.jh.messageremindcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * 免打扰设置：开关与时段（"开始|结束"，各为 HH:mm 解析出的毫秒数）
 */
public class MessageRemindNotifyManager {
	private static final String PREFS_NAME = "message_remind_disturb";
	private static final String KEY_STATUS = "disturb_status";
	private static final String KEY_TIME = "disturb_time";
	private static MessageRemindNotifyManager instance;

	public static synchronized MessageRemindNotifyManager getInstance() {
		if (instance == null) {
			instance = new MessageRemindNotifyManager();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return AppSystem.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getDisturbStatus() {
		return sp().getBoolean(KEY_STATUS, false);
	}

	public void setDisturbStatus(boolean status) {
		sp().edit().putBoolean(KEY_STATUS, status).commit();
	}

	/**
	 * @return "开始|结束"，未保存时为 null
	 */
	public String getDisturbTime() {
		return sp().getString(KEY_TIME, null);
	}

	public void setDisturbTime(String time) {
		sp().edit().putString(KEY_TIME, time).commit();
	}
}
