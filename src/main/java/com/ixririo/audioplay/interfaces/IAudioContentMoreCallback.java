package com.ixririo.audioplay.interfaces;

/**
 * 播放界面“更多”面板：点了相关推荐后收起
 */
public interface IAudioContentMoreCallback {

	/**
	 * Takes no arguments. The panel only needs to know it should collapse.
	 */
	void animDown();
}
