package com.jh.messagecentercomponentinterface.event;

/**
 * 消息中心删除一条业务消息，json 为该消息的业务数据
 */
public class MessageCenterDeleteEvent {
	private String json;

	public MessageCenterDeleteEvent(String json) {
		// The JSON is passed through to receivers unchanged.
		this.json = json;
	}

	public String getJson() {
		return json;
	}
}
