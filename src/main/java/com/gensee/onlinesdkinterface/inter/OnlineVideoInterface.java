package com.gensee.onlinesdkinterface.inter;

import android.app.Activity;

import com.gensee.onlinesdkinterface.contans.OnliveVideoParame;

/**
 * 在线教育组件
 */
public interface OnlineVideoInterface {
    /**
     * Opens the live video screen from activity, using the values in parame.
     */
    void startVideoActivity(Activity activity, OnliveVideoParame parame);
}
