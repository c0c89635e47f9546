package com.pelmedor.cordovaInterface.constants;

/**
 * Cordova 组件常量。
 */
public class CordovaConstants {

	/** Cordova 组件名（组件配置中的名称） */
	public static final String CORDOVA_COMPONENT_NAME = "cordova";
}
