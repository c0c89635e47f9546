package com.jh.permissioninterface.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 相机权限申请的回调：允许后用 startActivityForResult 打开拍照页面，拒绝时提示原因。
 */
public class CameraIntentCallback implements IPermissionSetCallBack {

	private final Activity activity;
	private final Intent intent;
	private final int requestCode;

	public CameraIntentCallback(Activity activity, Intent intent, int requestCode) {
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	@Override
	public void allowPermission() {
		// Skips when the activity is null or finishing, so a late answer opens nothing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void refusePermission(String message) {
		// A null or empty message shows no toast, since the callback contract allows null.
		if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
			return;
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
