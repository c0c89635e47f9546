/*
 * Callbacks reporting state with a URL and long save id, plus progress values.
 */
package com.jh.monitorvideointerface.bean;

public interface OnVideoStateCallBack {

    /**
     * 录制或上传状态回调
     */
    void onVideoStateCallBack(int videoState, String videoUrl, long saveId);

    /**
     * 录制进度
     */
    void onVideoProgress(long progress);
}
