package com.jh.common.login;

/**
 * 替代默认登录界面的登录处理：应用（PublicApplication.getIdealLogin）提供时，
 * LoginActivity 的各个 startLogin 入口改为调用 dealLogin，不再打开登录界面。
 */
public interface IdealLogin {

	/**
	 * 发起登录
	 */
	void dealLogin();
}
