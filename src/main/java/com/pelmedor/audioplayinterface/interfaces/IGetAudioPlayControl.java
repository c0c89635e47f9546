package com.pelmedor.audioplayinterface.interfaces;

import android.content.Context;

/**
 * 取音频播放队列
 */
public interface IGetAudioPlayControl {

	/**
	 * Gives access to the audio queue for the caller's context.
	 */
	IAudioPlayControl getControl(Context context);
}
