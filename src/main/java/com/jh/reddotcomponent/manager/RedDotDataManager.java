package com.jh.reddotcomponent.manager;

import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.HashMap;

/**
 * 红点数据：按类型、键保存红点数。
 */
public class RedDotDataManager {

	private static RedDotDataManager instance = new RedDotDataManager();

	private HashMap<String, RedDotNumModel> reds = new HashMap<String, RedDotNumModel>();

	public static RedDotDataManager getInstance() {
		return instance;
	}

	public synchronized void addRedNum(String type, String key, RedDotNumModel model) {
		// The key is type and key joined by a colon, so a repeated pair replaces the earlier
		// model.
		reds.put(type + ":" + key, model);
	}

	/** 某类型下各项红点数之和 */
	public synchronized int getCount(String type) {
		int count = 0;
		for (String key : reds.keySet()) {
			// Matching the prefix together with the colon keeps type "a" from counting entries of
			// type "ab".
			if (key.startsWith(type + ":")) {
				count += reds.get(key).getNum();
			}
		}
		return count;
	}
}
