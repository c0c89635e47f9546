package com.jh.templateinterface.event;

import android.content.Context;

/**
 * 页面恢复事件。
 */
public class OnResumeEvent {

	private String msg;
	private int code;
	private Context context;

	public OnResumeEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
