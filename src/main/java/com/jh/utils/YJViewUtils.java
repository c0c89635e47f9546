package com.jh.utils;

import com.jh.component.Components;

/**
 * 易捷（yijie）定制界面的判断：集成了易捷组件 qgpyijiecomponent 时启动引导页、分享、登录使用易捷的样式和流程。
 */
public class YJViewUtils {

	/** 易捷组件名 */
	private static final String YJ_COMPONENT = "qgpyijiecomponent";

	/**
	 * 是否集成了易捷组件
	 */
	public static boolean isYJComponent() {
		// The component name must match exactly.
		return Components.hasComponent(YJ_COMPONENT);
	}
}
