package com.jh.location;

import android.widget.Toast;

import com.jh.common.app.application.AppSystem;

/**
 * 定位状态的提示
 */
public class LocationStatus {

    public static void showLocationErrorMsg(String msg) {
        // Uses the application context, so showing the toast holds no activity.
        Toast.makeText(AppSystem.getInstance().getContext(), "定位失败：" + msg, Toast.LENGTH_SHORT).show();
    }
}
