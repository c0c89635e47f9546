package com.jh.common.messagecenter.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

/**
 * 一条通知的内容：提示文字、图标、标题、正文、点击意图、自定义视图、呼吸灯时长、渠道。
 * 图标为 0、点击意图或渠道为 null、亮灯时长为 0 时，INotify 的实现使用默认值。
 */
public class NotifyDto {

	/** 状态栏上滚动的提示文字 */
	private String tickerText;
	/** 小图标资源 id */
	private int icon;
	/**
	 * RemindReceiver fills both. It uses an empty title, never null, when the app label is
	 * missing.
	 */
	private String contentTitle;
	private String contentText;
	/** 点击通知时执行的意图 */
	private PendingIntent messagePendingIntent;
	/** 自定义通知视图 */
	private RemoteViews contentView;
	/** 呼吸灯亮的时长（毫秒） */
	private int ledOnMS;
	/** 呼吸灯灭的时长（毫秒） */
	private int ledOffMS;
	/** 通知渠道 */
	private INotify.NOTIFY_ID channelId;

	public String getTickerText() {
		return tickerText;
	}

	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public PendingIntent getMessagePendingIntent() {
		return messagePendingIntent;
	}

	public void setMessagePendingIntent(PendingIntent messagePendingIntent) {
		this.messagePendingIntent = messagePendingIntent;
	}

	public RemoteViews getContentView() {
		return contentView;
	}

	public void setContentView(RemoteViews contentView) {
		this.contentView = contentView;
	}

	public int getLedOnMS() {
		return ledOnMS;
	}

	public void setLedOnMS(int ledOnMS) {
		this.ledOnMS = ledOnMS;
	}

	public int getLedOffMS() {
		return ledOffMS;
	}

	public void setLedOffMS(int ledOffMS) {
		this.ledOffMS = ledOffMS;
	}

	/**
	 * Null selects the default PUSH channel. A non-null value must be one of the NOTIFY_ID
	 * channels.
	 */
	public INotify.NOTIFY_ID getChannelId() {
		return channelId;
	}

	public void setChannelId(INotify.NOTIFY_ID channelId) {
		this.channelId = channelId;
	}
}
