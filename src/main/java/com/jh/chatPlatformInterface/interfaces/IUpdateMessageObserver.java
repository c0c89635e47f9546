package com.jh.chatPlatformInterface.interfaces;

/**
 * 消息更新的观察者，经 IInterface.addObserver 注册到聊天平台组件。
 */
public interface IUpdateMessageObserver {
	/**
	 * 收到聊天消息、未读数变化
	 */
	void updateMessage();
}
