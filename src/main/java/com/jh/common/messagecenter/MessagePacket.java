package com.jh.common.messagecenter;

import java.util.List;

/**
 * 消息中心推送的消息包：同一业务类型的一组消息
 */
public class MessagePacket {

	/**
	 * All fields are filled only by JSON deserialization of the PUSH frame body in SocketApi.
	 * There are no setters.
	 */
	private String appId;
	/** 业务类型 */
	private String productType;
	/** 业务子类型 */
	private String productSecondType;
	/** 离线消息标记，决定是否弹通知 */
	private int oflmsg;
	private List<JHMessage> messages;

	public String getAppId() {
		return appId;
	}

	public String getProductType() {
		return productType;
	}

	public String getProductSecondType() {
		return productSecondType;
	}

	public int getOflmsg() {
		return oflmsg;
	}

	public List<JHMessage> getMessages() {
		return messages;
	}
}
