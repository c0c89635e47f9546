package com.jh.publiccontact.util;

import com.jh.common.messagecenter.notification.NotifyManager;

/**
 * 联系人组件的通知（好友申请等）
 */
public class NotificationUtilAdviews {
	/** 联系人组件通知的 id */
	private static final int NOTIFY_ID = 0x0c0a;
	private static NotificationUtilAdviews instance;

	public static synchronized NotificationUtilAdviews getInstance() {
		if (instance == null) {
			instance = new NotificationUtilAdviews();
		}
		return instance;
	}

	public void cancelNotification() {
		// Nothing is cancelled while NotifyManager has no NotificationManager.
		if (NotifyManager.getManager().getNotificationManager() != null) {
			// Cancels only the notification with NOTIFY_ID; the app's other notifications stay.
			NotifyManager.getManager().getNotificationManager().cancel(NOTIFY_ID);
		}
	}
}
