package com.pelmedor.videoplayinterface.constants;

/**
 * 视频播放组件
 */
public class MVPVideoPlayConstants {
	/**
	 * Component name; callers refer to the video play component by this exact string.
	 */
	public static final String MVPVideoPlay = "MVPVideoPlay";
}
