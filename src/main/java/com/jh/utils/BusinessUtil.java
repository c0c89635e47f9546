package com.jh.utils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.component.Components;

/**
 * 定制项目的判断。
 * <ul>
 * <li>t-control 项目：appId.xml 中 Tcontrol 项为 "1"。账号在别处登录时踢下线、登录失败直接提示服务端信息、
 * 注销后匿名登录失败时转到登录界面。</li>
 * <li>招商会（ZSH）正式环境：集成了招商会组件 qgpzshcomponent，且地址配置为正式环境（AddressConfig.getRunEnvir() 为 "3"）。
 * 此时使用招商会的验证码登录界面及 Pro 接口。</li>
 * </ul>
 */
public class BusinessUtil {

	/** appId.xml 中 t-control 项目的开关 */
	private static final String KEY_TCONTROL = "Tcontrol";
	/** 招商会组件名 */
	private static final String ZSH_COMPONENT = "qgpzshcomponent";
	/** AddressConfig.getRunEnvir() 中正式环境的值 */
	private static final String RUN_ENVIR_PRO = "3";

	/**
	 * 是否为 t-control 项目
	 */
	public static boolean Tcontrol() {
		// Only the exact text "1" turns this on.
		return "1".equals(AppSystem.getInstance().readXMLFromAssets("appId.xml", KEY_TCONTROL));
	}

	/**
	 * 是否为招商会项目的正式环境
	 */
	public static boolean isZSHPro() {
		// The component is checked first, so AddressConfig is read only when the ZSH component is
		// present.
		if (!Components.hasComponent(ZSH_COMPONENT)) {
			return false;
		}
		try {
			return RUN_ENVIR_PRO.equals(AddressConfig.getInstance().getRunEnvir());
		} catch (RuntimeException e) {
			// 地址配置尚未加载
			return false;
		}
	}
}
