package com.jh.permission.dto;

import com.jh.permissioninterface.interfaces.IPermissionSetCallBack;

/**
 * 排队等待展示的权限申请（PermissionManager 在已有对话框显示时暂存）。
 */
public class PermissionRequest {

	/**
	 * The callback is kept with the name so that a queued request's result reaches its original
	 * caller.
	 */
	private String permissionName;
	private IPermissionSetCallBack callback;

	public PermissionRequest(String permissionName, IPermissionSetCallBack callback) {
		this.permissionName = permissionName;
		this.callback = callback;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public IPermissionSetCallBack getCallback() {
		return callback;
	}
}
