package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * 菜单点击处理；返回 true 表示已处理。
 */
public interface IMenuClickHandler {

	boolean click(Context context, JHMenuItem item);

	/**
	 * Overload for side menu items; true again means the click was handled.
	 */
	boolean click(Context context, SideiItemDto item);
}
