package com.jh.common.messagecenter;

/**
 * 推送消息的处理者。
 */
public interface IMessageHandler {

	void handleMessage(MessagePacket packet);

	/**
	 * Overload that takes only the packet id instead of the whole packet.
	 */
	void handleMessage(long packId);
}
