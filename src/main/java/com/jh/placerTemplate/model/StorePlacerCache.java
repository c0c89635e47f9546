package com.jh.placerTemplate.model;

import android.content.Context;

import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.HashMap;

/**
 * 临时进入的门店的栏目：栏目名 -> 栏目（菜单 id）。
 */
public class StorePlacerCache {

	private static StorePlacerCache instance = new StorePlacerCache();

	private HashMap<String, ResStore> stores = new HashMap<String, ResStore>();

	/**
	 * The context is not used; every caller gets the same shared cache.
	 */
	public static StorePlacerCache getInstance(Context context) {
		return instance;
	}

	public synchronized void clear() {
		stores.clear();
	}

	/**
	 * 记下门店 appId 的栏目（应用菜单中的各项）
	 */
	public synchronized void setCache(String appId) {
		// Old entries are cleared first, so a null menu leaves the cache empty.
		stores.clear();
		MenuControllerImpl menu = MenuControllerImpl.getInstance();
		if (menu == null) {
			return;
		}
		for (JHMenuItem item : menu.getMainMenu().values()) {
			// Keyed by menu name, so items that share a name leave only one entry.
			stores.put(item.getName(), new ResStore(item.getId(), appId));
		}
	}

	public synchronized ResStore getData(String name) {
		return stores.get(name);
	}

	public static class ResStore {
		private String id;
		private String appId;

		ResStore(String id, String appId) {
			this.id = id;
			this.appId = appId;
		}

		public String getId() {
			return id;
		}
	}
}
