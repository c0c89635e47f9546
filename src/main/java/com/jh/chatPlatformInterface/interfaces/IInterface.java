package com.jh.chatPlatformInterface.interfaces;

import android.app.Application;
import android.content.Context;

/**
 * 聊天平台组件对外的接口（ImplerControl: ChatPlatformConstants.ChatPlatform_COMPONENT_NAME / "IInterface"）。
 */
public interface IInterface {

	/** 通讯录入口是否可点击 */
	boolean getCCPClickable(Context context);

	/**
	 * 打开聊天首页
	 *
	 * @param type 首页显示的类型
	 * @param isShowInMain 是否显示在主界面中
	 */
	void startHomePageActivityFilter(Context context, int type, boolean isShowInMain);

	/** 建立组件的文件目录 */
	void mkAppDir(Context context);

	/** 应用启动时初始化组件 */
	void initApp(Application app, String name);

	/** 登录成功后初始化 socket 和组织数据 */
	void loginSuccessInitSocket(Context context);

	/** 重新匿名登录 */
	void reAnonymousLogin(Context context);

	/** 注册消息更新的观察者 */
	void addObserver(IUpdateMessageObserver observer);

	/** 未读消息总数 */
	int getNoReadCount();

	/**
	 * 组织登录失败
	 *
	 * @param obj 失败信息（文本）
	 */
	void orgLoginFail(Context context, Object obj);

	/** 选择人员发起聊天 */
	void jobForum(Context context);

	/** 打开讨论组列表 */
	void openDiscussionGroup(Context context);

	/** 打开联系人列表 */
	void openListOfPersonne(Context context);

	/** 浏览组织架构 */
	void openOrganizationList(Context context);

	/** 选择人员建用户组 */
	void openUserGroupSelect(Context context);

	/**
	 * 在指定组织中选择人员建用户组
	 *
	 * @param groupOrgId 组织 id
	 */
	void openUserGroupSelect(Context context, String groupOrgId, String groupAppId, String groupId, String tag);
}
