package com.jh.templateinterface.event;

/**
 * 请求服务端布局、菜单信息的事件。
 */
public class OnLayoutAndMenuIOEvent {

	private String msg;
	private int code;

	public OnLayoutAndMenuIOEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}
}
