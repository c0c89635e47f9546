package com.jh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.ICallBack;
import com.jh.publicInterfaces.IAfterStartpageInterface;

/**
 * 启动页之后的跳转：assets/appId.xml 的 "activity" 配置了 IAfterStartpageInterface 实现类时，
 * 由它接管启动页之后的流程（登录、主界面等）。
 */
public class AfterStartpageUtil {

	/**
	 * 有配置且实现类可以创建时，调用其 startAfterStartpage(context, callBack) 并返回 true；
	 * 没有配置或创建失败返回 false，由调用方自己进入主界面。
	 */
	public static boolean checkIsHaveAfterStartpage(Context context, ICallBack<String> callBack) {
		String className = AppSystem.getInstance().readXMLFromAssets("appId.xml", "activity");
		if (TextUtils.isEmpty(className)) {
			return false;
		}
		IAfterStartpageInterface afterStartpage;
		try {
			// The configured class needs a public no-argument constructor. Whitespace around the
			// name in the XML is ignored.
			Object impl = Class.forName(className.trim()).newInstance();
			if (!(impl instanceof IAfterStartpageInterface)) {
				return false;
			}
			afterStartpage = (IAfterStartpageInterface) impl;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// This call is outside the try, so an exception thrown by the implementation propagates
		// instead of returning false.
		afterStartpage.startAfterStartpage(context, callBack);
		return true;
	}
}
