package com.jh.multidex.event;

/**
 * 分包/初始化状态事件，经 EventControler 发送。
 * code 1：应用初始化完成；code 2：权限被拒绝或用户在隐私对话框按了返回键。
 */
public class MultiDexEvent {

	/** 附带消息，当前发送方都传 "" */
	private String msg;
	/** 状态码：1 完成，2 拒绝/退出 */
	private int code;

	/**
	 * Only code has a getter; this class does not expose msg.
	 */
	public MultiDexEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
