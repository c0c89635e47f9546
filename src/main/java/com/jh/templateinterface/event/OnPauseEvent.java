package com.jh.templateinterface.event;

import android.content.Context;

/**
 * 页面暂停事件。
 */
public class OnPauseEvent {

	private String msg;
	private int code;
	private Context context;

	public OnPauseEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
