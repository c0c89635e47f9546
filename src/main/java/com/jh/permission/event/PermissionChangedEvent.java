package com.jh.permission.event;

/**
 * 用户在权限对话框中修改了某项权限的选择；新状态从 PermissionCache 读取。
 */
public class PermissionChangedEvent {

	/**
	 * Only the name travels with the event, so the new state must already be saved in
	 * PermissionCache.
	 */
	private String permissionName;

	public PermissionChangedEvent(String permissionName) {
		this.permissionName = permissionName;
	}

	public String getPermissionName() {
		return permissionName;
	}
}
