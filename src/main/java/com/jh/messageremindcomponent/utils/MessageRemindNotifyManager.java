package com.jh.messageremindcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

import java.util.Calendar;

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

	/**
	 * @return 免打扰已开启且现在处于免打扰时段
	 */
	public boolean isInDisturbTime() {
		String time = getDisturbTime();
		// Disturb mode off, or no saved period (null or ""), always means not in disturb time.
		if (!getDisturbStatus() || TextUtils.isEmpty(time)) {
			return false;
		}
		String[] times = time.split("\\|");
		// The saved value must be two numbers joined by "|". Anything else throws here, either
		// from the split index or from parseLong.
		return isInTime(Long.parseLong(times[0]), Long.parseLong(times[1]), System.currentTimeMillis());
	}

	/**
	 * 按一天中的时刻比较；开始晚于结束时时段跨过午夜
	 */
	static boolean isInTime(long start, long end, long now) {
		// Only hour, minute and second count, in the local time zone, so the dates inside start
		// and end are ignored.
		long s = timeOfDay(start), e = timeOfDay(end), n = timeOfDay(now);
		if (s <= e) {
			// End is exclusive, so start equal to end gives an empty period. 08:00 to 12:00
			// includes 08:00 but not 12:00.
			return n >= s && n < e;
		}
		// Crossing midnight: with 22:00 to 07:00, both 23:30 and 06:00 are inside, but 07:00 is
		// not.
		return n >= s || n < e;
	}

	private static long timeOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		// Example: 08:30:15 gives (8*60+30)*60+15 = 30615 s, which is 30615000 ms. Milliseconds of
		// the input are dropped.
		return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000;
	}
}
