package com.jh.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通用提示框的构造器：标题、内容、按钮按 AlertDialog.Builder 设置，create()/show() 得到对话框。
 */
public class CommonDialogBuilder extends AlertDialog.Builder {

	public CommonDialogBuilder(Context context) {
		// Behaves exactly as AlertDialog.Builder with the context's default dialog theme.
		super(context);
	}
}
