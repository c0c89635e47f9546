package com.jh.ccp.callback;

/**
 * 聊天中媒体文件的下载结果
 */
public interface VideoDownloadListener {
	void success(String localPath);

	/**
	 * Carries no cause, and the message's stored local path is left as it was.
	 */
	void failed();
}
