package com.jh.common.login;

/**
 * 注销完成后的回调，通过 ILoginService.registerLogoutListener 注册；
 * 注销任务结束（成功或失败）后在主线程回调。
 */
public interface DoAfterLogout {

	/**
	 * Runs after either outcome, so the callback cannot tell whether logout succeeded.
	 */
	void doAfterLogout();
}
