package com.jh.messagecentercomponentinterface.model;

/**
 * 消息中心的一个业务分组
 */
public class BusinessGroupDTO {
	/**
	 * Null until set.
	 */
	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
