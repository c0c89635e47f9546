package com.pelmedor.videoplayinterface.interfaces;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.List;

/**
 * 视频播放队列
 */
public interface IVideoPlayControl {

	/**
	 * Sets the queue that COMBINE mode plays through in order.
	 */
	void setPlayMedias(List<MediaDTO> medias);
}
