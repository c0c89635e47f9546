/*
 * Mutable settings holder for one video job, filled by chained calls that each store a value and
 * return this, e.g. new VideoProcess(ctx).input(a).output(b).speed(2f). Numeric and optional flag
 * fields are boxed, so they stay null until set and a reader can tell "not given" from zero. Only
 * isStopAudio and dropFrames are primitives, defaulting to false and true.
 */
package com.jh.monitorvideointerface.bean;

import android.content.Context;

public class VideoProcess {
    public boolean isStopAudio;
    public String input;
    public String output;
    public Context context;
    public String waterImage;
    /**
     * outWidth(int) autoboxes into this Integer; if it is never called the field stays null, not
     * 0.
     */
    public Integer outWidth;
    public Integer outHeight;

    //视频的起始和结束时间
    public Long startTimeMs;
    /**
     * Nothing checks that endTimeMs is after startTimeMs, or that either is non-negative.
     */
    public Long endTimeMs;

    public Float speed;
    //是否需要改变音频的速度
    public Boolean changeAudioSpeed;

    //视频编解码参数
    public Integer bitrate;
    public Integer frameRate;
    public Integer iFrameInterval;
    /**
     * Defaults to true, unlike isStopAudio, so frames are dropped unless dropFrames(false) is
     * called.
     */
    public boolean dropFrames = true;//是否丢帧

    /**
     * Null unless progressListener is called, so whatever reads it must allow for no listener.
     */
    public VideoProgressListener listener;

    public VideoProcess(Context context) {
        this.context = context;
    }

    public VideoProcess setStopAudio(boolean stopAudio) {
        isStopAudio = stopAudio;
        return this;
    }

    /**
     * Stores the path as given with no existence check; a second call overwrites the first.
     */
    public VideoProcess input(String path) {
        this.input = path;
        return this;
    }

    public VideoProcess output(String path) {
        this.output = path;
        return this;
    }

    public VideoProcess setWaterImage(String waterImage) {
        this.waterImage = waterImage;
        return this;
    }

    public VideoProcess outWidth(int outWidth) {
        this.outWidth = outWidth;
        return this;
    }
    public VideoProcess outHeight(int outHeight) {
        this.outHeight = outHeight;
        return this;
    }
    public VideoProcess startTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
        return this;
    }
    public VideoProcess endTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
        return this;
    }
    public VideoProcess speed(float speed) {
        this.speed = speed;
        return this;
    }
    public VideoProcess changeAudioSpeed(boolean changeAudioSpeed) {
        this.changeAudioSpeed = changeAudioSpeed;
        return this;
    }

    public VideoProcess bitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }
    public VideoProcess frameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }
    public VideoProcess iFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
        return this;
    }
    public VideoProcess dropFrames(boolean dropFrames) {
        this.dropFrames = dropFrames;
        return this;
    }

    public VideoProcess progressListener(VideoProgressListener listener) {
        this.listener = listener;
        return this;
    }
}
