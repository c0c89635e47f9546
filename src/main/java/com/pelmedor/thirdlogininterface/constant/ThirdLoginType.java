package com.pelmedor.thirdlogininterface.constant;

/**
 * 登录方式：systemJH 为应用自己的账号密码登录，其余为第三方账号（QQ、微信、微博）。
 */
public enum ThirdLoginType {
	/**
	 * systemJH marks account/password login, as in onStart; the rest are third-party logins.
	 */
	systemJH, qq, wx, wb
}
