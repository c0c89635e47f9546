package com.jh.monitorvideointerface.bean;

/**
 * 视频处理进度的监听
 */
public interface VideoProgressListener {
}
