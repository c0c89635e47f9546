package com.jh.monitorvideointerface.bean;

/**
 * 五秒视频界面的回调
 */
public interface OnFiveViewCallBack {
}
