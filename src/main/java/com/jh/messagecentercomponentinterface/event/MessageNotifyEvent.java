package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.List;

/**
 * 业务通知消息中心有新消息，经 EventControler 发送
 */
public class MessageNotifyEvent {

	/** 附带消息，当前发送方都传 "" */
	private String msg;
	/** 状态：1 已读（业务界面正在显示），0 未读；聊天消息为未读数 */
	private int state;
	/** 业务标识码 */
	private String msgCode;
	private List<BusinessMessageDTO> businessMessages;

	/**
	 * msgCode and businessMessages are not set here; they stay null until their setters run.
	 */
	public MessageNotifyEvent(String msg, int state) {
		this.msg = msg;
		this.state = state;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public void setBusinessMessages(List<BusinessMessageDTO> businessMessages) {
		this.businessMessages = businessMessages;
	}
}
