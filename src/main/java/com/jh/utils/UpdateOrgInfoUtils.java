package com.jh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 组织用户状态的本地记录（SharedPreferences 文件 "org_user_status"，键 "userStatusCode_" + 用户id）。
 * 组织登录成功后置为 1，消息中心据此决定登录后是否直接初始化 socket。未记录时为 0。
 */
public class UpdateOrgInfoUtils {

	private static final String PREFS_NAME = "org_user_status";
	private static final String KEY_PREFIX = "userStatusCode_";

	private static UpdateOrgInfoUtils instance;

	private UpdateOrgInfoUtils() {
	}

	/**
	 * synchronized so that concurrent first calls all get one instance.
	 */
	public static synchronized UpdateOrgInfoUtils getInstance() {
		if (instance == null) {
			instance = new UpdateOrgInfoUtils();
		}
		return instance;
	}

	/**
	 * 保存用户的状态码
	 * 
	 * @param context 上下文
	 * @param userId 用户id
	 * @param statusCode 状态码，1 表示已完成组织登录
	 */
	public void setUserStatusCode(Context context, String userId, int statusCode) {
		// There is one key per user; user "42", for example, uses "userStatusCode_42". commit
		// writes before returning, so an immediate read sees the new value.
		prefs(context).edit().putInt(KEY_PREFIX + userId, statusCode).commit();
	}

	/**
	 * 读取用户的状态码，未保存过时为 0
	 */
	public int getUserStatusCode(Context context, String userId) {
		return prefs(context).getInt(KEY_PREFIX + userId, 0);
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
