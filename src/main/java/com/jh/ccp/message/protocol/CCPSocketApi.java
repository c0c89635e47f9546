package com.jh.ccp.message.protocol;

import android.content.Context;

import com.jh.ccp.plug_in.PlatformPlug_in;

import java.util.HashMap;

/**
 * 聊天消息在消息通道上的发送：单聊（CHAT，touid）、群聊（GROUP_CHAT，groupid）、创建群组（CREATE_GROUP）。
 * 消息中心收下后回 ACK（msgid）；群组建好后给每位成员发 GROUP_CREATED。
 */
public class CCPSocketApi {
	public static final String CMD_CHAT = "CHAT";
	public static final String CMD_GROUP_CHAT = "GROUP_CHAT";
	public static final String CMD_CREATE_GROUP = "CREATE_GROUP";

	private static CCPSocketApi instance;

	/**
	 * context is not used. The instance keeps no state, and every send goes through
	 * PlatformPlug_in.
	 */
	public static synchronized CCPSocketApi getInstance(Context context) {
		if (instance == null) {
			instance = new CCPSocketApi();
		}
		return instance;
	}

	/**
	 * guid goes out as the msgid header, so the ACK can be matched to this message.
	 */
	public void sendSingleMessage(String msg, String touid, String guid) throws Exception {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("cmd", CMD_CHAT);
		headers.put("touid", touid);
		headers.put("msgid", guid);
		send(headers, msg);
	}

	public void sendGroupMessage(String msg, String groupId, String guid, String groupName) throws Exception {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("cmd", CMD_GROUP_CHAT);
		headers.put("groupid", groupId);
		headers.put("groupname", groupName);
		headers.put("msgid", guid);
		send(headers, msg);
	}

	/**
	 * @param members 成员 id 的 JSON 数组（含创建者）
	 */
	public void createGroup(String name, String url, String members) throws Exception {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("cmd", CMD_CREATE_GROUP);
		headers.put("name", name);
		headers.put("url", url);
		// The member list travels as the body, not as a header.
		send(headers, members);
	}

	/**
	 * No exception here only means the frame was queued. A later write failure is only logged and
	 * never reaches the caller.
	 */
	private void send(HashMap<String, String> headers, String body) throws Exception {
		if (!PlatformPlug_in.getInstance().send(headers, body)) {
			throw new Exception("message socket not connected");
		}
	}
}
