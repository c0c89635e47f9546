package com.jh.cplusmessagecomponentinterface.constants;

/**
 * C+ 消息组件的状态
 */
public class JCConstants {

	/** 账号在别处登录（重复登录）的标志，每次登录前清除 */
	public static boolean repeatLogin = false;
}
