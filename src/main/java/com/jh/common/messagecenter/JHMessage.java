package com.jh.common.messagecenter;

/**
 * 消息中心推送的一条消息
 */
public class JHMessage {

	/** 消息内容，业务自己解析（一般为 JSON） */
	private String content;

	/**
	 * No setter, so the content only arrives by deserialisation; it is null when a message came
	 * without content.
	 */
	public String getContent() {
		return content;
	}
}
