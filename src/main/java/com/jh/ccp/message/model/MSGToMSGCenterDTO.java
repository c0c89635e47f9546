package com.jh.ccp.message.model;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 发往消息中心并弹出通知的一条消息
 */
public class MSGToMSGCenterDTO {
	/**
	 * Plain holder with no checks: unset strings, intent and view stay null, and the ints stay 0.
	 */
	private String businessCode;
	private String tickerText;
	private String contentTitle;
	private String contentText;
	private Intent intent;
	private int requestCode;
	/**
	 * When set, view is a custom notification layout, built as RemoteViews.
	 */
	private RemoteViews view;
	/**
	 * ledOnMS and ledOffMS are LED on and off times in milliseconds.
	 */
	private int ledOnMS;
	private int ledOffMS;

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getTickerText() {
		return tickerText;
	}

	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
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

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public RemoteViews getView() {
		return view;
	}

	public void setView(RemoteViews view) {
		this.view = view;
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
}
