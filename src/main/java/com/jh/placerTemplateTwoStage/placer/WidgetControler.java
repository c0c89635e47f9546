/*
 * Per-page controller for two-stage pages, keyed by Context. Data loading and cleanup are
 * forwarded to the placerTemplate controller for the same Context, and the menu click holder is
 * that page's MenuBinder.
 */
package com.jh.placerTemplateTwoStage.placer;

import android.content.Context;

import com.jh.templateinterface.menu.clickbinder.MenuBinder;

import java.util.HashMap;

/**
 * 二级页面的控件：数据与清理交给主布局的控件管理，菜单点击处理者为本页面的。
 */
public class WidgetControler {

	private static HashMap<Context, WidgetControler> controlers = new HashMap<Context, WidgetControler>();

	private Context context;

	private WidgetControler(Context context) {
		this.context = context;
	}

	public static synchronized WidgetControler getInstance(Context context) {
		WidgetControler controler = controlers.get(context);
		if (controler == null) {
			controler = new WidgetControler(context);
			controlers.put(context, controler);
		}
		return controler;
	}

	public void notifyData() {
		com.jh.placerTemplate.placer.WidgetControler.getInstance(context).notifyData();
	}

	/** 页面关闭：停下控件，忘掉本页面 */
	public void clean() {
		// If the page has no placerTemplate controller yet, getInstance creates one, and its own
		// clean removes it again at once.
		com.jh.placerTemplate.placer.WidgetControler.getInstance(context).clean();
		synchronized (WidgetControler.class) {
			controlers.remove(context);
		}
		// The MenuBinder is dropped last, so calling getMenuBinder after clean gives a new binder
		// with no handler.
		MenuBinder.release(context);
	}

	public MenuBinder getMenuBinder() {
		return MenuBinder.getInstance(context);
	}
}
