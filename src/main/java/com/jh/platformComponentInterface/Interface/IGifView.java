package com.jh.platformComponentInterface.Interface;

/**
 * 播放 GIF 的视图（由消息平台插件提供）
 */
public interface IGifView {
	/**
	 * Plays from a resource id; the overload below plays from a file path.
	 */
	void setMovieResource(int resId);

	void setMovieResource(String path);
}
