package com.pelmedor.audioplayinterface.interfaces;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.List;

/**
 * 音频播放队列
 */
public interface IAudioPlayControl {

	/**
	 * The full queue to play; setCurrentPlayMedia chooses which item in it plays.
	 */
	void setPlayMedias(List<MediaDTO> medias);

	void setCurrentPlayMedia(MediaDTO media);
}
