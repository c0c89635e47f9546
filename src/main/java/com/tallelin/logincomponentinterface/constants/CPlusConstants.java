package com.tallelin.logincomponentinterface.constants;

/**
 * C+ 登录组件常量。
 */
public class CPlusConstants {

	/** C+ 登录组件名（组件配置及 ImplerControl 中的名称） */
	public static final String CPLUS_COMPONENT_NAME = "CPlusLogin";
}
