package com.jh.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JHPermission 使用的透明页面：向系统申请权限，把结果交回 JHPermission 后立即关闭。
 * 清单中需以透明主题注册（如 @android:style/Theme.Translucent.NoTitleBar）。
 */
public class JHPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String EXTRA_REQUEST_ID = "jh_permission_request_id";
	private static final String EXTRA_PERMISSIONS = "jh_permission_permissions";
	/**
	 * Fixed request code. Results carrying any other code are ignored.
	 */
	private static final int REQUEST_CODE = 0x4A48;

	private int requestId;
	private String[] permissions;
	/** 结果是否已交回，避免 onDestroy 再按拒绝回调一次 */
	private boolean delivered = false;

	static void start(Context context, int requestId, String[] permissions) {
		Intent intent = new Intent(context, JHPermissionActivity.class);
		intent.putExtra(EXTRA_REQUEST_ID, requestId);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		// Starting an activity from a non-Activity context, such as the Application, requires
		// NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, -1);
		permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		// Nothing to ask for: report all granted and close at once.
		if (permissions == null || permissions.length == 0) {
			deliver(new ArrayList<String>());
			finish();
			return;
		}
		// 重建（如旋转屏幕）时系统申请仍在进行，结果会交给新的实例，不再重复申请
		if (savedInstanceState == null) {
			try {
				ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
			} catch (Exception e) {
				e.printStackTrace();
				// If the system request cannot be made, every permission counts as denied.
				deliver(new ArrayList<String>(Arrays.asList(permissions)));
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] resultPermissions,
										   @NonNull int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		List<String> denied = new ArrayList<String>();
		List<String> asked = resultPermissions == null ? new ArrayList<String>() : Arrays.asList(resultPermissions);
		// Iterates over what this page asked for, not the returned array. A permission missing
		// from the result therefore counts as denied.
		for (String permission : permissions) {
			int index = asked.indexOf(permission);
			// 申请被打断时系统返回空数组，此时全部按未授予处理
			if (index < 0 || grantResults == null || index >= grantResults.length
					|| grantResults[index] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		deliver(denied);
		finish();
		// Zero animations keep the closing of the transparent page invisible.
		overridePendingTransition(0, 0);
	}

	/**
	 * isFinishing is false during recreation, so a rotating page does not report a denial here.
	 */
	@Override
	protected void onDestroy() {
		// 用户按返回键等情况下没有拿到结果就关闭，按全部拒绝回调
		if (isFinishing() && !delivered && permissions != null) {
			deliver(new ArrayList<String>(Arrays.asList(permissions)));
		}
		super.onDestroy();
	}

	private void deliver(List<String> denied) {
		// Makes deliver idempotent, so the finish paths and onDestroy report at most once.
		if (delivered) {
			return;
		}
		delivered = true;
		JHPermission.dispatchResult(requestId, denied);
	}
}
