package com.jh.jhtool.toast;

import android.widget.Toast;

import com.jh.common.app.application.AppSystem;

/**
 * 应用级的短提示
 */
public class JHToastUtils {

    public static void showShortToast(String msg) {
        // Uses the application context, so no Activity is needed. It must run on a thread with a
        // Looper, normally the main thread.
        Toast.makeText(AppSystem.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
