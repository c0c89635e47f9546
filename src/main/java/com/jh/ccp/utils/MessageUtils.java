package com.jh.ccp.utils;

import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

/**
 * 聊天消息在消息通道上的内容
 */
public class MessageUtils {

	/**
	 * @return 发给对方的消息 JSON：消息 id、发送者、会话、类型、内容、时长、时间
	 */
	public static String initMessageJson(ChatEntity entity) {
		WireMessage m = new WireMessage();
		m.messageid = entity.getMessageid();
		// The local owner is sent as the sender.
		m.fromid = entity.getOwnerid();
		m.chatid = entity.getChatid();
		m.chattype = entity.getChattype();
		m.filetype = entity.getFiletype();
		m.content = entity.getContent();
		m.duration = entity.getDuration();
		// A missing date is sent as the current time in milliseconds.
		m.date = entity.getDate() == null ? System.currentTimeMillis() : entity.getDate().getTime();
		return GsonUtil.format(m);
	}

	/**
	 * @return 收到的消息 JSON 还原的聊天消息（ownerId 为当前用户；单聊的会话为对方）
	 */
	public static ChatEntity parseMessageJson(String json, String ownerId) {
		WireMessage m = GsonUtil.parseMessage(json, WireMessage.class);
		// JSON that cannot be parsed gives null.
		if (m == null) {
			return null;
		}
		ChatEntity e = new ChatEntity();
		e.setMessageid(m.messageid);
		e.setOwnerid(ownerId);
		e.setFromid(m.fromid);
		// For chattype 1 the conversation is keyed by the sender; other types keep the chatid that
		// was sent.
		e.setChatid(m.chattype == 1 ? m.fromid : m.chatid);
		e.setChattype(m.chattype);
		e.setFiletype(m.filetype);
		e.setContent(m.content);
		e.setDuration(m.duration);
		e.setDate(new java.util.Date(m.date));
		return e;
	}

	/**
	 * The field names are the JSON keys, so renaming one changes the format both sides must agree
	 * on.
	 */
	static class WireMessage {
		String messageid;
		String fromid;
		String chatid;
		int chattype;
		int filetype;
		String content;
		int duration;
		long date;
	}
}
