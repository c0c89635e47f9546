package com.jh.common.application;

/**
 * PublicApplication.getUserInfo 的回调：已登录时返回当前用户的基础信息。
 */
public interface IUserInfo {

	/**
	 * @param id 用户id
	 * @param name 用户名
	 * @param headIcon 头像地址
	 */
	void userInfo(String id, String name, String headIcon);
}
