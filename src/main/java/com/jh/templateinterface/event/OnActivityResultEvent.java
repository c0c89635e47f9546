package com.jh.templateinterface.event;

import android.content.Intent;

/**
 * 宿主页面收到 onActivityResult 时转发的事件，tag 标明是哪个组件发起的
 */
public class OnActivityResultEvent {
	private int tag;
	private int requestCode;
	private int resultCode;
	private Intent intent;

	/**
	 * tag tells receivers whose request this is, since request codes from different components may
	 * clash. intent can be null, as onActivityResult's data can be.
	 */
	public OnActivityResultEvent(int tag, int requestCode, int resultCode, Intent intent) {
		this.tag = tag;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.intent = intent;
	}

	public int getTag() {
		return tag;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getIntent() {
		return intent;
	}
}
