package com.jh.common.messagecenter.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 通知栏通知的基类：按系统版本有不同实现（version 包下的 MessageNotification、JellyBeanNotification、
 * OreoNotification），由 NotifyManager 选择其一并初始化。
 */
public abstract class INotify {

	/** 通知渠道（Android 8.0 起每条通知都属于一个渠道），id 即渠道 id */
	public enum NOTIFY_ID {
		/** 推送消息（默认渠道） */
		PUSH("push", "推送消息"),
		/** 意见反馈回复 */
		FEEDBACK("feedback", "意见反馈"),
		/** 长时间未使用提醒 */
		REMIND("remind", "使用提醒");

		/**
		 * This is the channel id registered with the system. Changing it creates a new channel and
		 * leaves the user's settings on the old one.
		 */
		private final String id;
		private final String name;

		NOTIFY_ID(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/** init 时保存的上下文（应用级） */
	protected Context mContext;

	/** 提醒时是否响铃 */
	protected boolean hasSound = true;
	/** 提醒时是否振动 */
	protected boolean hasVibrate = true;
	/** 提醒时是否亮呼吸灯 */
	protected boolean hasLED = true;

	/**
	 * 保存上下文；子类在此之后取自己的 NotificationManager
	 */
	protected void init(Context mContext) {
		// The application context is preferred so no Activity is kept. If getApplicationContext
		// returns null the given context is kept, and null stays null, which
		// NotifyManager.getNotify treats as not initialized.
		Context app = mContext == null ? null : mContext.getApplicationContext();
		this.mContext = app != null ? app : mContext;
	}

	/**
	 * 按 NotifyDto 创建通知（未给出的点击意图、图标、渠道、呼吸灯时长使用默认值）
	 */
	public abstract Notification createNotification(NotifyDto notifyDto);

	public abstract NotificationManager getNotificationManager();

	/**
	 * 发送通知，点击后发出广播 messageIntent
	 */
	public abstract void notifyMessageToBroadcastReceiver(String tickerText, int icon, String contentTitle,
			String contentText, Intent messageIntent, int messageInteneCode, int notificationCode,
			RemoteViews remoteViews);

	/**
	 * 同上，并指定呼吸灯亮、灭时长（毫秒）
	 */
	public abstract void notifyMessageToBroadcastReceiver(String tickerText, int icon, String contentTitle,
			String contentText, Intent messageIntent, int messageInteneCode, int notificationCode,
			RemoteViews remoteViews, int unknowOnMS, int unknowOffMS);

	/**
	 * 发送通知，点击后启动服务 messageIntent
	 */
	public abstract void notifyMessageToService(String tickerText, int icon, String contentTitle,
			String contentText, Intent messageIntent, int messageInteneCode, int notificationCode,
			RemoteViews remoteViews);

	/**
	 * 发送通知，点击后打开 Activity messageIntent
	 */
	public abstract void notifyMessageToActivity(String tickerText, int icon, String contentTitle,
			String contentText, Intent messageIntent, int messageInteneCode, int notificationCode,
			RemoteViews remoteViews);

	/**
	 * 同上，并指定呼吸灯亮、灭时长（毫秒）
	 */
	public abstract void notifyMessageToActivity(String tickerText, int icon, String contentTitle,
			String contentText, Intent messageIntent, int messageInteneCode, int notificationCode,
			RemoteViews remoteViews, int unknowOnMS, int unknowOffMS);
}
