package com.jh.placerTemplate.analytical.menu;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用的菜单：先读下载的 menuUrl_版本.xml，没有时读安装包自带的 assets/menu.xml（MenuConfigLoader 解析）。
 */
public class MenuControllerImpl {

	public static final String ASSET_MENU = "menu.xml";

	private static MenuControllerImpl instance;

	/** 全部菜单项，按 order 排序 */
	private ArrayList<JHMenuItem> items;
	/** 菜单 id -> 菜单项 */
	private HashMap<String, JHMenuItem> mainMenu = new HashMap<String, JHMenuItem>();

	private MenuControllerImpl(ArrayList<JHMenuItem> items) {
		this.items = items;
		// A later item with the same id replaces the earlier one in mainMenu, while items keeps
		// both.
		for (JHMenuItem item : items) {
			mainMenu.put(item.getId(), item);
		}
	}

	/**
	 * @return 读不到菜单时为 null
	 */
	public static synchronized MenuControllerImpl getInstance() {
		if (instance == null) {
			File file = new File(AppSystem.getInstance().getContext().getFilesDir(),
					"menuUrl_" + SharedPreferencesUtil.getInstance().getLayoutVersion() + ".xml");
			// Falls back to the bundled asset when the downloaded file is missing or fails to
			// parse.
			if (!file.exists() || !MenuConfigLoader.newInstance().pase(file)) {
				MenuConfigLoader.newInstance().pase(AppSystem.getInstance().getContext(), ASSET_MENU);
			}
		}
		return instance;
	}

	/**
	 * 解析出的菜单成为应用的菜单
	 *
	 * @param isUpdate 是否来自下载的菜单文件
	 */
	public static synchronized MenuControllerImpl getInstance(ArrayList<JHMenuItem> items, boolean isUpdate) {
		// Replaces the current instance, so later getInstance calls see these items.
		instance = new MenuControllerImpl(items);
		return instance;
	}

	/** 菜单文件更新后重新读取 */
	public static synchronized void release() {
		instance = null;
	}

	public HashMap<String, JHMenuItem> getMainMenu() {
		return mainMenu;
	}

	/** 父菜单下的子菜单，按 order */
	public ArrayList<JHMenuItem> getChildMenu(String parentId) {
		ArrayList<JHMenuItem> children = new ArrayList<JHMenuItem>();
		for (JHMenuItem item : items) {
			// A null parentId matches nothing and gives an empty list.
			if (parentId != null && parentId.equals(item.getParentid())) {
				children.add(item);
			}
		}
		return children;
	}
}
