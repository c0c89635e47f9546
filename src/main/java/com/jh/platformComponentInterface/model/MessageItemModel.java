package com.jh.platformComponentInterface.model;

import java.util.Date;

/**
 * 消息通道推来的一条企业消息
 */
public class MessageItemModel {
	/**
	 * Getters only; no field is set anywhere in this class.
	 */
	private Date sendtime;
	private int msgType;
	private String title;
	private String description;
	private String content;

	public Date getSendtime() {
		return sendtime;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}
}
