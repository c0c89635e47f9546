package com.jh.amapcomponent.supermap.utils;

import android.content.Context;

import com.jh.common.dialog.ProgressDialog;

/**
 * 加载中的对话框
 */
public class ProgressDialogUtils {

    /**
     * A new dialog is built on each call; the caller shows and dismisses it.
     */
    public static ProgressDialog getDialog(Context context, String message) {
        return new ProgressDialog(context, message, true);
    }
}
