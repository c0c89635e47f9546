package com.jh.footmarkinterface.constants;

/**
 * 足迹组件的常量
 */
public class FootMarkConstants {

	/** 组件名称，注册组件时使用同样的名称 */
	public static final String FOOTMARK_COMPONENT_NAME = "FootMark";
}
