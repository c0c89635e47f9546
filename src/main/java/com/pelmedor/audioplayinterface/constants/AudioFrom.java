package com.pelmedor.audioplayinterface.constants;

/**
 * 音频播放的来源
 */
public class AudioFrom {
	/** 我的收藏 */
	public static final String FROMCOLLECT = "fromCollect";
}
