package com.jh.permissioninterface.interfaces;

import android.content.Context;

/**
 * 权限组件对外的接口（组件 "permissionmanager"，键 "IPermissionControl"，实现为
 * com.jh.permission.PermissionControlImpl）。
 */
public interface IPermissionControl {

	/**
	 * 保存用户对某个权限的选择
	 */
	void savePermissionChoice(String permission, boolean isCheck);

	/**
	 * 当前是否已有该权限
	 */
	boolean checkSelfPermission(String permission);

	/**
	 * 申请一个权限，结果通过回调返回
	 */
	void requestPermission(Context context, String permission, IPermissionSetCallBack iPermissionSetCallBack);

	/**
	 * 申请相机权限
	 */
	void requestCameraPermisson(Context context, int requestCode);

	/**
	 * 申请定位权限
	 */
	void requestLocationPermisson(Context context);

	/**
	 * 打开权限设置页面
	 */
	void gotoPermissionSettingActivity(Context context);
}
