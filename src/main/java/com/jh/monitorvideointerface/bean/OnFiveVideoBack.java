package com.jh.monitorvideointerface.bean;

/**
 * 录制五秒视频的结果
 */
public interface OnFiveVideoBack {
    /**
     * Called with the result of one five-second recording.
     */
    void setOnFiveVideoBack(FiveVideoReturnParam param);

    void setBottomRightBack();
}
