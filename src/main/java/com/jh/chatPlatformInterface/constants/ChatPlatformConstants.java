package com.jh.chatPlatformInterface.constants;

/**
 * 聊天平台（通讯录、消息）组件常量。
 */
public class ChatPlatformConstants {

	/** 聊天平台组件名（组件配置及 ImplerControl 中的名称），提供 "IInterface"、"ISelectPeople" */
	public static final String ChatPlatform_COMPONENT_NAME = "ChatPlatform";

	/** 当前用户是否为组织用户：组织登录成功后为 true，组织登录失败后为 false */
	public static boolean isOrgUser;

	/** 账号是否被禁用；在别处登录被挤下线时随注销传出 */
	public static boolean isForbidden;
}
