package com.jh.common.messagecenter.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.notification.version.JellyBeanNotification;
import com.jh.common.messagecenter.notification.version.MessageNotification;
import com.jh.common.messagecenter.notification.version.OreoNotification;

/**
 * 通知管理入口：按系统版本选出一个 INotify 实现（8.0 起 OreoNotification，4.1 起
 * JellyBeanNotification，更早 MessageNotification），应用启动时 init 一次，之后所有通知都经它创建。
 */
public class NotifyManager {

	/**
	 * Created eagerly, so getManager needs no lock. The INotify inside is chosen lazily in init.
	 */
	private static final NotifyManager manager = new NotifyManager();

	private INotify notify;

	private NotifyManager() {
	}

	public static NotifyManager getManager() {
		return manager;
	}

	/**
	 * 选择并初始化当前系统版本的实现（8.0 起同时注册全部通知渠道）；重复调用只重新初始化同一个实现
	 */
	public synchronized void init(Context context) {
		// The implementation is chosen once per process. Later calls only run init again with the
		// new context.
		if (notify == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notify = new OreoNotification();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notify = new JellyBeanNotification();
			} else {
				notify = MessageNotification.getInstance();
			}
		}
		// init is reentrant from getNotify because Java monitors are reentrant.
		notify.init(context);
	}

	public NotificationManager getNotificationManager() {
		return getNotify().getNotificationManager();
	}

	/**
	 * 创建通知，由调用方用 getNotificationManager() 发出
	 */
	public Notification createNotification(NotifyDto notifyDto) {
		return getNotify().createNotification(notifyDto);
	}

	/**
	 * 尚未 init（如在未执行应用初始化的进程中）时用应用上下文初始化
	 */
	private synchronized INotify getNotify() {
		// A null mContext means an earlier init got a null context, so init is retried with
		// AppSystem's context.
		if (notify == null || notify.mContext == null) {
			init(AppSystem.getInstance().getContext());
		}
		return notify;
	}
}
