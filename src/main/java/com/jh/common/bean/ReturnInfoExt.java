package com.jh.common.bean;

/**
 * 账号绑定类接口（绑定手机、绑定邮箱、获取绑定验证码）的返回结果：是否成功及提示信息。
 */
public class ReturnInfoExt extends ReturnInfo {

	/**
	 * Adds no fields. Binding calls get their own result type with the same JSON shape.
	 */
	private static final long serialVersionUID = 1L;
}
