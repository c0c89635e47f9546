/*
 * Static helpers that set or clear the app icon badge count, either directly through
 * ShortcutBadger or by starting BadgeIntentService with the count.
 */
package com.jh.jhwebview.message;

import android.content.Context;
import android.content.Intent;

import com.jh.jhwebview.message.shortcutbadger.BadgeIntentService;
import com.jh.jhwebview.message.shortcutbadger.ShortcutBadger;
import com.jh.utils.ServiceUtils;

public class NotifyIcon {

	/**
	 * 设置角标数字
	 * 
	 * @param context
	 * @param num
	 * @return
	 */
	public static boolean setNum(Context context, int num) {
		// Returns ShortcutBadger's own result for whether the count was applied.
		return ShortcutBadger.applyCount(context, num);
	}
	
	/**
	 * 设置角标数字service
	 * 
	 * @param context
	 * @param num
	 */
	public static void setNumSerivice(Context context, int num) {
		// The count travels to the service in the intent extra named badgeCount.
		ServiceUtils.startService(context, new Intent(context, BadgeIntentService.class).putExtra("badgeCount",num));
	}
	
	/**
	 * 取消角标
	 * 
	 * @param context
	 * @return
	 */
	public static boolean cancel(Context context){
		return ShortcutBadger.removeCount(context);
	}

}
