package com.jh.pfc.reflect;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 打开网页组件的页面，交给 com.jh.templateinterface.reflect.JHWebReflection。
 */
public class JHWebReflection {

	/**
	 * Passes straight through to the template interface class of the same name.
	 */
	public static void startJHWebview(Context context, JHWebViewData data) {
		com.jh.templateinterface.reflect.JHWebReflection.startJHWebview(context, data);
	}
}
