package com.pelmedor.videoplayinterface.interfaces;

import android.content.Context;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

/**
 * 打开视频播放页面
 */
public interface IStartVideoPlayActivity {

	/**
	 * With COMBINE the page plays the queue set through IVideoPlayControl.setPlayMedias one after
	 * another.
	 */
	void startVideoPlayActivity(Context context, MediaDTO media, VideoPlayMode mode);
}
