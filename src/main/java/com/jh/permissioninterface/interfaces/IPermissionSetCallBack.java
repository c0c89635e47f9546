package com.jh.permissioninterface.interfaces;

/**
 * 单个权限申请的结果回调。
 */
public interface IPermissionSetCallBack {

	/**
	 * 已允许
	 */
	void allowPermission();

	/**
	 * 被拒绝
	 *
	 * @param message 提示文字，可为 null
	 */
	void refusePermission(String message);
}
