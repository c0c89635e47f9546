package com.jh.common.messagecenter.protocal;

/**
 * 消息通道建立（或需要重新取 socket 验证数据）时在 EventControler 上发出的事件；
 * 订阅者据此发送取验证数据的消息（GET_PASSWORD）。
 */
public class SocketInitSuccessEvent {

	/** true 表示即使本地已有验证数据也要重新请求 */
	private boolean reRequest;

	/**
	 * SocketApi posts this form after registration. It does not force a new request.
	 */
	public SocketInitSuccessEvent() {
		this(false);
	}

	public SocketInitSuccessEvent(boolean reRequest) {
		this.reRequest = reRequest;
	}

	public boolean isReRequest() {
		return reRequest;
	}
}
