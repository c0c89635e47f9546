package com.jh.permission;

import java.util.List;

/**
 * JHPermission 申请结果回调。
 */
public interface PermissionListener {

	/**
	 * 申请的权限全部已授予。
	 */
	void onGranted();

	/**
	 * 至少有一项权限未授予。
	 *
	 * @param permissions 未授予的权限
	 */
	void onDenied(List<String> permissions);
}
