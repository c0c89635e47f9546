package com.jh.templateinterface.reflect;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * 通过组件注册表打开网页组件的页面。应用没有集成网页组件时什么也不做。
 */
public class JHWebReflection {

	/**
	 * 打开网页页面（不作为新页面）
	 */
	public static void startJHWebview(Context context, JHWebViewData data) {
		startJHWebview(context, data, false);
	}

	/**
	 * @param newPage 是否作为新页面打开
	 */
	public static void startJHWebview(Context context, JHWebViewData data, boolean newPage) {
		// The web component is looked up on every call. A null result means it is not registered.
		IStartJHWebViewActivity start = (IStartJHWebViewActivity) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
		// Without this check, an app lacking the web component would throw NullPointerException
		// here.
		if (start != null) {
			start.startJHWebViewActivity(context, data, newPage);
		}
	}
}
