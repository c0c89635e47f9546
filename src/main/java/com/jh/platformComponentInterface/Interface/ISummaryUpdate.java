package com.jh.platformComponentInterface.Interface;

/**
 * 会话摘要的未读数变化
 */
public interface ISummaryUpdate {
	/**
	 * msgCount is the new count for chatId.
	 */
	void update(String chatId, String current, int msgCount);

	void selectView(int pos);
}
