package com.jh.publicInterfaces;

/**
 * 消息红点：去掉某项的红点。
 */
public interface IPublicRedEvent {

	/**
	 * key names the item whose red dot is removed.
	 */
	void delete(String key);
}
