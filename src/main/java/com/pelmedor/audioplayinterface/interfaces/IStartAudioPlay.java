package com.pelmedor.audioplayinterface.interfaces;

import android.content.Context;

/**
 * 打开音频播放页面
 */
public interface IStartAudioPlay {

	/**
	 * @param from 来源，见 AudioFrom
	 */
	void startAudioPlayActivity(Context context, String from);
}
