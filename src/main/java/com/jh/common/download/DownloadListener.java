package com.jh.common.download;

/**
 * 下载回调，都在主线程调用
 */
public interface DownloadListener {

	/**
	 * @param url 下载地址
	 * @param filePath 保存的本地路径
	 */
	void success(String url, String filePath);

	/**
	 * e wraps the IOException of the last attempt, or has no cause if the task was cancelled
	 * before any attempt.
	 */
	void failed(String url, Exception e);

	/**
	 * 文件的总字节数（服务器没给出长度时不回调）
	 */
	void setDownAllSize(float allSize);

	/**
	 * 已下载的字节数
	 */
	void setDownloadedSize(float downloadedSize);
}
