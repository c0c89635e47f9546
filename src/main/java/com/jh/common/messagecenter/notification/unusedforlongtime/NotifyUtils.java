package com.jh.common.messagecenter.notification.unusedforlongtime;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知渠道工具：Android 8.0 起通知必须属于已注册的渠道。
 */
public class NotifyUtils {

	/**
	 * 注册（或更新名称）一个渠道；8.0 以下没有渠道，直接返回。同一 id 重复注册不会改变用户已做的设置。
	 *
	 * @param context 上下文，manager 为 null 时用它取 NotificationManager
	 * @param manager 通知管理器
	 * @param channelId 渠道 id
	 * @param channelName 用户在系统设置中看到的渠道名称
	 */
	public static void createNotificationChannel(Context context, NotificationManager manager, String channelId,
			String channelName) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		// The context is only a fallback for the manager. With both null, nothing is registered.
		if (manager == null && context != null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (manager == null) {
			return;
		}
		// Importance, lights and vibration take effect only when the id is new. For an existing
		// channel the system only updates the name.
		NotificationChannel channel = new NotificationChannel(channelId, channelName,
				NotificationManager.IMPORTANCE_DEFAULT);
		channel.enableLights(true);
		channel.enableVibration(true);
		manager.createNotificationChannel(channel);
	}
}
