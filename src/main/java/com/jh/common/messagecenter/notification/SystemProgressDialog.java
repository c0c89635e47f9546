package com.jh.common.messagecenter.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jh.callback.PublicActivityLifeCycleCallback;

/**
 * 可以从任意 Context（包括 Application）弹出的进度框：优先显示在前台的 Activity 上；
 * 没有前台 Activity 时作为系统悬浮窗显示（需要悬浮窗权限，没有权限时不显示）。
 */
public class SystemProgressDialog extends ProgressDialog {

	private static final String TAG = "SystemProgressDialog";

	private SystemProgressDialog(Context context) {
		super(context);
	}

	/**
	 * 显示进度框
	 *
	 * @param message 提示文字
	 * @param cancelable 能否用返回键关闭
	 * @return 进度框（没能显示时也返回，cancel() 照常可用）
	 */
	public static SystemProgressDialog showDialog(Context context, String message, boolean cancelable) {
		Context host = context;
		if (!(host instanceof Activity) || ((Activity) host).isFinishing()) {
			Activity running = PublicActivityLifeCycleCallback.isRunningActivity();
			if (running != null && !running.isFinishing()) {
				host = running;
			}
		}
		SystemProgressDialog dialog = new SystemProgressDialog(host);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		if (!(host instanceof Activity)) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
		}
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			// 没有悬浮窗权限或页面已关闭
			Log.w(TAG, "cannot show dialog: " + message, e);
		} catch (SecurityException e) {
			Log.w(TAG, "cannot show dialog: " + message, e);
		}
		return dialog;
	}
}
