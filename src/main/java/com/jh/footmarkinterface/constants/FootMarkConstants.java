package com.jh.footmarkinterface.constants;

/**
 * 足迹组件常量
 */
public class FootMarkConstants {

	/** 足迹组件名（组件配置及 ImplerControl 中的名称） */
	public static final String FOOTMARK_COMPONENT_NAME = "FootMark";
}
