package com.jh.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jh.callback.PublicActivityLifeCycleCallback;

/**
 * 可以从任意 Context（包括 Application）弹出的提示框：优先显示在前台的 Activity 上；
 * 没有前台 Activity 时作为系统悬浮窗显示（需要悬浮窗权限，没有权限时不显示）。
 */
public class SystemAlertDialog {

	private static final String TAG = "SystemAlertDialog";

	/**
	 * @param okListener 确定按钮的回调
	 * @param cancelListener 取消按钮的回调；为 null 时不显示取消按钮
	 * @param cancelable 能否用返回键关闭
	 * @return 弹出的对话框，没能显示时为 null
	 */
	public static AlertDialog showSystemDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			boolean cancelable) {
		Context host = hostOf(context);
		// hostOf falls back to context itself, so this is null only when context is null.
		if (host == null) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(host)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, okListener);
		if (cancelListener != null) {
			builder.setNegativeButton(android.R.string.cancel, cancelListener);
		}
		AlertDialog dialog = builder.create();
		// Returns null rather than a dialog that never appeared, so callers need not dismiss it.
		return show(dialog, host, title) ? dialog : null;
	}

	/**
	 * 在 host 上显示 dialog（点击外部不关闭）；host 不是 Activity 时作为系统悬浮窗显示。SystemProgressDialog 也用它。
	 *
	 * @param what 显示不了时写进日志的说明
	 * @return 是否显示出来（没有悬浮窗权限或页面已关闭时为 false）
	 */
	public static boolean show(Dialog dialog, Context host, String what) {
		dialog.setCanceledOnTouchOutside(false);
		// An Activity supplies its own window token. Any other Context needs an overlay window
		// type.
		if (!(host instanceof Activity)) {
			Window window = dialog.getWindow();
			if (window != null) {
				// From API 26 apps must use TYPE_APPLICATION_OVERLAY. TYPE_SYSTEM_ALERT is kept
				// for older systems.
				window.setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
		}
		try {
			dialog.show();
			return true;
		} catch (WindowManager.BadTokenException e) {
			// 没有悬浮窗权限或页面已关闭
			Log.w(TAG, "cannot show dialog: " + what, e);
		} catch (SecurityException e) {
			// Some systems report a missing overlay permission as SecurityException instead of
			// BadTokenException.
			Log.w(TAG, "cannot show dialog: " + what, e);
		}
		return false;
	}

	/**
	 * 显示对话框用的 Context：context 本身是未关闭的 Activity 时用它，否则用前台的 Activity，都没有时用 context
	 */
	public static Context hostOf(Context context) {
		// A finishing Activity cannot show dialogs, so the foreground Activity is tried instead.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			return context;
		}
		Activity running = PublicActivityLifeCycleCallback.isRunningActivity();
		if (running != null && !running.isFinishing()) {
			return running;
		}
		// With no usable Activity the dialog appears as an overlay, which needs the overlay
		// permission.
		return context;
	}
}
