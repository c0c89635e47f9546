package com.jh.common.upload;

/**
 * 上传回调，都在主线程调用；filePath 为文件标识（有 GUID 时为 GUID，否则为本地路径）
 */
public interface UploadListener {

	/**
	 * @param uploadSrc 上传后的下载地址
	 */
	void success(String filePath, String uploadSrc);

	/**
	 * Gets the same file tag as success, so it is the id rather than the path whenever an id was
	 * given.
	 */
	void failed(String filePath, Exception e);

	/**
	 * 已上传的字节数
	 */
	void setUploadedSize(float uploadedSize);

	/**
	 * 文件的总字节数
	 */
	void setUpAllSize(float uploadedSize);
}
