package com.jh.liveinterface.interfaces;

import android.view.View;

/**
 * 直播组件生成视图后的回调
 */
public interface ILiveViewCallback {
    /**
     * Called with the view the live component produced.
     */
    void onViewCall(View view);
}
