/*
 * Gives each Context its own MenuBinder holding one IMenuClickHandler; the binder is created empty
 * on first request.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * 每个页面（Context）一个菜单点击处理者，页面里的菜单控件点击时交给它。
 */
public class MenuBinder {

	/**
	 * Weak keys let an entry go once its Context is no longer referenced elsewhere, even without
	 * release. release() drops every entry and release(Context) drops one.
	 */
	private static WeakHashMap<Context, MenuBinder> binders = new WeakHashMap<Context, MenuBinder>();

	private IMenuClickHandler handler;

	public static synchronized MenuBinder getInstance(Context context) {
		MenuBinder binder = binders.get(context);
		if (binder == null) {
			binder = new MenuBinder();
			binders.put(context, binder);
		}
		return binder;
	}

	public static synchronized void release() {
		binders.clear();
	}

	public static synchronized void release(Context context) {
		binders.remove(context);
	}

	public IMenuClickHandler getHandler() {
		return handler;
	}

	public void setHandler(IMenuClickHandler handler) {
		this.handler = handler;
	}
}
