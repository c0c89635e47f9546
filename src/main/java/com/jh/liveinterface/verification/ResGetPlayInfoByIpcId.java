package com.jh.liveinterface.verification;

/**
 * 按摄像机编号取到的播放信息
 */
public class ResGetPlayInfoByIpcId {
    /**
     * Filled only by deserialization; there are no setters.
     */
    private boolean IsSuccess;
    private String PlayUrl;
}
