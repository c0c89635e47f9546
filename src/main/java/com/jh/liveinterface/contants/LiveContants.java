package com.jh.liveinterface.contants;

/**
 * 直播组件常量。
 */
public class LiveContants {

	/** 直播组件名（组件配置中的名称，也是菜单 business 中的名称） */
	public static final String LIVECOMCONTANTS = "livecomponent";

	/** 参数键：切换区域页面返回的区域（AreaDto） */
	public static final String RESULT_CHANGE_AREA = "result_change_area";
}
