package com.jh.cplusmessagecomponentinterface.event;

import android.content.Context;

/**
 * 登录成功后通知 C+ 消息组件初始化底层通信的事件（EventControler）；msgType 为消息类型，如 "oa_msg"、"jc_msg"。
 */
public class InitSocketEvent {

	private Context context;

	private String msgType;

	/**
	 * Fill both fields before posting. The event has no defaults, so a field that is never set
	 * stays null.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
