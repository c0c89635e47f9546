package com.jh.chatPlatformInterface.interfaces;

/**
 * 消息更新的观察者，经 IInterface.addObserver 注册到聊天平台组件。
 */
public interface IUpdateMessageObserver {
}
