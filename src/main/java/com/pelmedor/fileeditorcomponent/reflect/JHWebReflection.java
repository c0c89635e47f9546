package com.pelmedor.fileeditorcomponent.reflect;

import com.jh.eventControler.EventControler;

/**
 * 通过反射与网页组件交互：组件之间不直接依赖，网页组件不在时什么也不做。
 */
public class JHWebReflection {

	/** 网页组件的刷新事件，url 不为空时网页页面加载该地址 */
	private static final String REFRESH_EVENT = "com.jh.webviewinterface.event.RefrshJHWebEvent";

	/**
	 * 让当前打开的网页页面执行一段脚本
	 *
	 * @param js 形如 "javascript:fn()" 的地址
	 */
	public static void reFresh(String js) {
		try {
			// Loaded by name so there is no compile-time dependency; when it is absent the
			// exception is caught below.
			Class<?> c = Class.forName(REFRESH_EVENT);
			Object event = c.newInstance();
			c.getMethod("setUrl", String.class).invoke(event, js);
			EventControler.getDefault().post(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
