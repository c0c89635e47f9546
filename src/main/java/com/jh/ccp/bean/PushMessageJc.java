package com.jh.ccp.bean;

/**
 * 公众号推送到会话中的业务消息：正文与业务类型
 */
public class PushMessageJc {
	/**
	 * Getters only; the fields are filled reflectively.
	 */
	private String body;
	private String msgType;

	public String getBody() {
		return body;
	}

	public String getMsgType() {
		return msgType;
	}
}
