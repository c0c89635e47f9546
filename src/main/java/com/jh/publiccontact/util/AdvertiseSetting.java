package com.jh.publiccontact.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * 联系人组件的提示设置：各用户是否有未看的新消息（好友申请等）
 */
public class AdvertiseSetting {
	private static AdvertiseSetting instance;

	public static synchronized AdvertiseSetting getInstance() {
		if (instance == null) {
			instance = new AdvertiseSetting();
		}
		return instance;
	}

	/**
	 * Fetched from the application context on each call, so no Context is held.
	 */
	private SharedPreferences sp() {
		return AppSystem.getInstance().getContext().getSharedPreferences("contact_advertise", Context.MODE_PRIVATE);
	}

	public void setHasNewMessage(String userId, boolean hasNew) {
		// The key is "hasNewMessage" plus the user id, so each user has a separate flag; commit
		// writes synchronously.
		sp().edit().putBoolean("hasNewMessage" + userId, hasNew).commit();
	}
}
