package com.pelmedor.thirdlogininterface.constant;

/**
 * 第三方登录组件常量。
 */
public class ThirdLoginConstants {

	/** 第三方登录组件名（ImplerControl 中提供 "IThirdLoginProvider" 的组件） */
	public static final String ThirdLogin = "ThirdLogin";
}
