package com.jh.common.login.contants;

/**
 * 登录相关的公共常量。
 */
public class PublicContants {

	/** 从购物车菜单发起登录的请求码，登录成功后重放该菜单的点击 */
	public static final int SHOPPINGCART_REQUSETCODE = 1001;
}
