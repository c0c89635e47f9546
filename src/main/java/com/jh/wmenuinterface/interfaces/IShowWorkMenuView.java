package com.jh.wmenuinterface.interfaces;

import android.content.Context;

/**
 * 工作台组件对外打开页面的接口，组件 "JH_WorkMenu" 以键 "IShowMapSignView" 注册。
 */
public interface IShowWorkMenuView {

	/**
	 * 打开工作台页面
	 */
	void startWorkMenuActivity(Context context);

	/**
	 * 打开地图签到（考勤定位）页面
	 */
	void startMapSignActivity(Context context);

	/**
	 * 打开多维度登记（智能签到）页面
	 */
	void startMapSignIntelligenceActivity(Context context);
}
