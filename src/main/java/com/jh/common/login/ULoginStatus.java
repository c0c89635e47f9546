package com.jh.common.login;

/**
 * 最近一次登录的方式（ILoginService.getLastLoginType）。
 */
public enum ULoginStatus {
	/** 还没有登录过 */
	initial,
	/** 应用匿名登录 */
	app_anony,
	/** 应用正式登录（账号密码或验证码） */
	app_formal,
	/** C+ 企业账号登录 */
	orglogin
}
