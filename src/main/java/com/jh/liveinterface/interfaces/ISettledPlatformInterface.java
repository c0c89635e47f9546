package com.jh.liveinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * 入驻平台：切换区域页面
 */
public interface ISettledPlatformInterface {
    /**
     * requestCode lets the fragment match the area result it gets back.
     */
    void toChangeAreaAcitivty(Fragment fragment, int requestCode, String areaCode, boolean isShowNationwide);
}
