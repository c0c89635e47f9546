package com.jh.voiceannouncementcomponent.reflect;

/**
 * 通过反射与网页组件交互，交给 com.pelmedor.fileeditorcomponent.reflect.JHWebReflection。
 */
public class JHWebReflection {

	/**
	 * 让当前打开的网页页面执行一段脚本
	 *
	 * @param js 形如 "javascript:fn()" 的地址
	 */
	public static void reFresh(String js) {
		// Passes js on unchanged; no null or format check is made here.
		com.pelmedor.fileeditorcomponent.reflect.JHWebReflection.reFresh(js);
	}
}
