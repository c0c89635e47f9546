package com.jh.ccp.message;

import com.jh.chatPlatformInterface.model.ChatEntity;

/**
 * 消息发送状态（上传进度、成功、失败）变化时刷新聊天界面
 */
public interface OnMessageSendListener {
	/**
	 * Called with the entity whose progress, content or fail state just changed.
	 */
	void update(ChatEntity entity);
}
