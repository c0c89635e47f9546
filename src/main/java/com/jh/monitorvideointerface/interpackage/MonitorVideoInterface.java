/*
 * Declares the video component's entry points: one call starts recording with a parameter object
 * and a callback, and three getters return the control, five-info and video-tool helpers.
 */
package com.jh.monitorvideointerface.interpackage;

import android.content.Context;

import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.monitorvideointerface.bean.OnFiveVideoBack;

public interface MonitorVideoInterface {
    /**
     * MonitorVideo开启的Tag
     */
    String MONITORVIDEO_INTERFACE = "MonitorVideoInterface";

    /**
     * 开始录制视频
     * @param activity
     * @param param
     * @param onFiveVideoBack
     */
    void startRecodeVideo(Context activity, FiveVideoStartParam param, OnFiveVideoBack onFiveVideoBack);

    /**
     * 视频控制实现类，快进，快退等功能
     * @return
     */
    IVideoControl getVideoControl();

    /**
     * 五小事：接受五小事的组件
     * @return
     */
    IFiveInfo getFiveInfo();


    /**
     * 裁剪，水印，压缩，等视频工具类
     * @return
     */
    IVideoTool getVideoUtils();
}
