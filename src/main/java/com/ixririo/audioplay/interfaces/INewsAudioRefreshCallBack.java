package com.ixririo.audioplay.interfaces;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * 播放界面换成点中的推荐项
 */
public interface INewsAudioRefreshCallBack {

	/**
	 * media is the tapped recommendation. It replaces what is currently shown.
	 */
	void newsVideoRefreshCallBack(MediaDTO media);
}
