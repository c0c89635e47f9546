package com.jh.newsinterface.interfaces;

import com.jh.templateinterface.event.ClickEvent;

/**
 * 新闻组件：处理非菜单对象的点击。
 */
public interface INewsInterface {

	/**
	 * Receives click events for objects that are not menu items.
	 */
	void newsClickEvent(ClickEvent event);
}
