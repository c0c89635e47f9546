package com.jh.precisecontrolinterface.constants;

/**
 * 精准管控组件常量。
 */
public class PreciseConstants {

	/** 精准管控组件名（组件配置中的名称，与地图配置接口查找时所用的名称相同） */
	public static final String COMPONENTNAME = "PreciseControl";
}
