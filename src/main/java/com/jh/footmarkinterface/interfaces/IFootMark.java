package com.jh.footmarkinterface.interfaces;

/**
 * 足迹组件：登录后开始记录位置
 */
public interface IFootMark {

	void startService();
}
