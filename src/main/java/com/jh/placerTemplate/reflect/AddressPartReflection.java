package com.jh.placerTemplate.reflect;

import com.jh.reddotcomponent.manager.RedDotDataManager;

/**
 * 取通讯录部分的数据。
 */
public class AddressPartReflection {

	/** 未读消息数（红点数据中 message 类的个数） */
	public static int getQGPUnRedMessageCount() {
		// Reads the count on each call; nothing is cached here.
		return RedDotDataManager.getInstance().getCount("message");
	}
}
