package com.jh.ccp.dao;

import com.jh.chatPlatformInterface.interfaces.IUpdateMessageObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息更新的观察者（如显示未读数的入口），收到聊天消息时逐个通知
 */
public class UpdateMessageObserverList {
	private static final UpdateMessageObserverList manager = new UpdateMessageObserverList();
	/**
	 * Copy-on-write lets notifyObservers iterate while observers are added from other threads.
	 */
	private final List<IUpdateMessageObserver> observers = new CopyOnWriteArrayList<IUpdateMessageObserver>();

	public static UpdateMessageObserverList getManager() {
		return manager;
	}

	public void addObserver(IUpdateMessageObserver observer) {
		// An observer that is already registered is not added twice.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void notifyObservers() {
		for (IUpdateMessageObserver observer : observers) {
			// Runs on the caller's thread.
			observer.updateMessage();
		}
	}
}
