/*
 * Implements the permission interface by handing checks to PermissionService, runtime requests to
 * PermissionManager and settings navigation to PermissionSettingActivity; saving a choice and the
 * camera and location request methods do nothing.
 */
package com.jh.permission;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.permission.activity.PermissionSettingActivity;
import com.jh.permission.manager.PermissionManager;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.permissioninterface.interfaces.IPermissionSetCallBack;

/**
 * 权限实现类
 */
public class PermissionControlImpl implements IPermissionControl {

	@Override
	public void savePermissionChoice(String permission, boolean isCheck) {

	}

	/**
	 * 检查当前权限状态
	 *
	 * @param permission
	 * @return
	 */
	@Override
	public boolean checkSelfPermission(String permission) {
		// Checks against the application context taken from AppSystem rather than a
		// caller-supplied one, so no Activity is needed.
		boolean result = PermissionService.checkSelfPermissionState(AppSystem.getInstance().getContext(),permission);
		return result;

	}

	@Override
	public void requestPermission(Context context, String permission, IPermissionSetCallBack iPermissionSetCallBack) {
		PermissionManager.getInstance().requestPermission(context, permission, iPermissionSetCallBack);
	}

	/**
	 * Empty, as is the location variant below, so neither method shows a request or reports back.
	 */
	@Override
	public void requestCameraPermisson(Context context, int requestCode) {
	}

	@Override
	public void requestLocationPermisson(Context context) {
	}

	/**
	 * 启动权限设置页面
	 *
	 */
	@Override
	public void gotoPermissionSettingActivity(Context context) {
		PermissionSettingActivity.startActivity(context);
	}

}
