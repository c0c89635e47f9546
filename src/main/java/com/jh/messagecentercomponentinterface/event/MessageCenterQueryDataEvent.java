package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.Map;

/**
 * 消息中心向各业务查询消息：业务码 -> 分组
 */
public class MessageCenterQueryDataEvent {
	private Map<String, BusinessGroupDTO> code_Group;

	/**
	 * The caller's map itself is kept and returned, so changes made by receivers reach the sender.
	 */
	public MessageCenterQueryDataEvent(Map<String, BusinessGroupDTO> code_Group) {
		this.code_Group = code_Group;
	}

	public Map<String, BusinessGroupDTO> getCode_Group() {
		return code_Group;
	}
}
