package com.pelmedor.audioplayinterface.constants;

/**
 * 音频播放组件
 */
public class MVPAudioPlayConstants {
	/**
	 * This is the component name; its text is the same as the field name.
	 */
	public static final String MVPAudioPlay = "MVPAudioPlay";
}
