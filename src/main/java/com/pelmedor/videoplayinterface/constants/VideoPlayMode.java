package com.pelmedor.videoplayinterface.constants;

/**
 * 视频播放方式
 */
public enum VideoPlayMode {
	/** 播放队列中的视频连播 */
	COMBINE
}
