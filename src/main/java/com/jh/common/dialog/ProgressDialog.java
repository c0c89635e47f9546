package com.jh.common.dialog;

import android.content.Context;

/**
 * 加载框：转圈进度和一行提示文字（setMessage 可在显示中更新）。
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

	/**
	 * @param cancelable 是否可以用返回键关闭
	 */
	public ProgressDialog(Context context, boolean cancelable) {
		super(context);
		// Passing false also stops closing the dialog by touching outside it.
		setCancelable(cancelable);
	}

	/**
	 * @param message    提示文字
	 * @param cancelable 是否可以用返回键关闭
	 */
	public ProgressDialog(Context context, String message, boolean cancelable) {
		this(context, cancelable);
		setMessage(message);
	}
}
