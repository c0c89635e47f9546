package com.jh.amapcomponent.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 定位权限
 */
public class LocationUtils {
    private static final int REQUEST_LOCATION = 1101;

    /**
     * 定位广播的接收权限：本应用自己的权限名
     */
    public static String getLocationPermission(Context context) {
        // The name is derived from the package name, so each host app gets its own permission.
        return context.getPackageName() + ".permission.LOCATION_SEND";
    }

    /**
     * 已有定位权限时直接回调，否则向用户申请
     */
    public static void checkLocationPermission(Activity activity, OnCheckPromiss callback) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
        // The callback runs at once with the state from before the request. The user's answer
        // arrives in onRequestPermissionsResult with request code 1101, not here.
        if (callback != null) {
            callback.onCheck(granted);
        }
    }

    public interface OnCheckPromiss {
        void onCheck(boolean isHas);
    }
}
