/*
 * Holds string constants for a component name, a table name and five keys, plus two static getters
 * that return two of them. COMPONENTNAME is not final, unlike the rest, so it can be reassigned at
 * runtime.
 */
package com.jh.settingcomponentinterface.constants;

public class SettingConstants {
	//组件名称，注册插件时要使用同样的名称
	public static String COMPONENTNAME = "more";
	public static final String SP_TABLE_NAME = "notifiOnOff";
	public static final String PUSH_KEY = "pushKey";
	public static final String COMMENTBACK_KEY = "commentbackKey";
	public static final String CONTACT_KEY = "contactKey";
	public static final String FEEDBACK_KEY = "feedbackKey";
	public static final String NEWSDIALOG_KEY = "newsdialogKey";
	
	public static String getSP_TABLE_NAME() {
		return SP_TABLE_NAME;
	}
	public static String getCONTACT_KEY() {
		return CONTACT_KEY;
	}
}
