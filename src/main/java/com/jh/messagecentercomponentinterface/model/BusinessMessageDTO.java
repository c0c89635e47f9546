package com.jh.messagecentercomponentinterface.model;

/**
 * 业务发往消息中心的一条消息
 */
public class BusinessMessageDTO {

	/** 业务标识码 */
	private String businessCode;
	/** 业务自己的数据，点击消息时交回业务 */
	private String businessJson;
	/**
	 * Strings left unset stay null.
	 */
	private String loginUserId;
	/** 业务消息唯一标识 */
	private String messageId;
	/** 所属会话 */
	private String parentId;
	private String messageName;
	private String messageContent;
	/** 消息时间（毫秒） */
	private long messageTime;
	/**
	 * No values are defined here; unset it is 0.
	 */
	private int messageType;
	/** 头像地址 */
	private String messageHead;
	/** 本地头像图片（文件路径或资源 Uri） */
	private String messageBitmapHead;
	/** 默认头像资源 id */
	private int defaultId;

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessJson(String businessJson) {
		this.businessJson = businessJson;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMessageHead(String messageHead) {
		this.messageHead = messageHead;
	}

	public void setMessageBitmapHead(String messageBitmapHead) {
		this.messageBitmapHead = messageBitmapHead;
	}

	public void setDefaultId(int defaultId) {
		this.defaultId = defaultId;
	}
}
