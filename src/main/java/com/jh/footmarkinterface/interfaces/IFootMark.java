package com.jh.footmarkinterface.interfaces;

/**
 * 足迹组件（FootMarkConstants.FOOTMARK_COMPONENT_NAME）对外的接口，登录后由登录组件调用
 */
public interface IFootMark {

	/**
	 * 开始足迹：取当前用户的足迹设置
	 */
	void startService();
}
