package com.pelmedor.commonlib;

import java.util.List;

/**
 * 业务列表到达：消息提醒组件据此合并各业务的提醒设置
 */
public class MessageInsertBusinessEvent {
	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it show
	 * through.
	 */
	private List<MessageRemindDTO> messages;

	public MessageInsertBusinessEvent(List<MessageRemindDTO> messages) {
		this.messages = messages;
	}

	public List<MessageRemindDTO> getMessages() {
		return messages;
	}
}
