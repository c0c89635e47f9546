package com.jh.common.messagecenter.notification;

import android.app.ProgressDialog;
import android.content.Context;

import com.jh.dialog.SystemAlertDialog;

/**
 * 可以从任意 Context（包括 Application）弹出的进度框：优先显示在前台的 Activity 上；
 * 没有前台 Activity 时作为系统悬浮窗显示（需要悬浮窗权限，没有权限时不显示）。
 */
public class SystemProgressDialog extends ProgressDialog {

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
		// The dialog is built on the host context so that it attaches to the foreground Activity
		// when there is one.
		Context host = SystemAlertDialog.hostOf(context);
		SystemProgressDialog dialog = new SystemProgressDialog(host);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(cancelable);
		SystemAlertDialog.show(dialog, host, message);
		// The dialog is returned even when showing failed, so callers can always cancel it without
		// a null check.
		return dialog;
	}
}
