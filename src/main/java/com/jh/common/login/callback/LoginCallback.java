package com.jh.common.login.callback;

/**
 * 登录状态回调，通过 LoginReceiver.registerCallBack 注册，
 * 在主线程收到 ILoginService 发出的登录广播时回调。
 */
public interface LoginCallback {

	/**
	 * 登录成功
	 *
	 * @param userId 当前登录的用户id
	 * @param isAnonymous true 为匿名登录，false 为正式登录
	 */
	void login(String userId, boolean isAnonymous);

	/**
	 * 注销，或登录过期（此时 userId 为 "4"，即 ILoginService.CHANGE_USER）
	 *
	 * @param userId 注销前的用户id
	 */
	void logout(String userId);

	/**
	 * 取消登录（在登录界面返回）
	 */
	void loginCancel();
}
