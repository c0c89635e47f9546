package com.jh.placerTemplate.placer;

import android.content.Context;

/**
 * 主界面的控件管理（主界面部分的类）：这里只有 C+ 登录与主界面用到的取实例、刷新和销毁。
 */
public class WidgetControler {

	private static WidgetControler instance;

	public static synchronized WidgetControler getInstance(Context context) {
		if (instance == null) {
			instance = new WidgetControler();
		}
		return instance;
	}

	/** 刷新控件数据 */
	public void notifyData() {
	}

	/** 清除控件并销毁实例，重新登录后主界面重建 */
	public static synchronized void clearAndDes() {
		instance = null;
	}
}
