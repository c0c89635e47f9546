package com.jh.common.upload;

/**
 * 全局上传回调（UploadMultipartService.setListener / addListener 注册），收到所有上传任务的进度和结果，
 * 都在主线程调用；tag 为文件标识（有 GUID 时为 GUID，否则为本地路径）
 */
public interface GlobalUploadListener {

	void success(String tag, String uploadSrc);

	void failed(String tag, Exception e);

	/**
	 * Calls for different uploads interleave, so match progress to a file by tag.
	 */
	void setUploadedSize(String tag, float uploadedSize);

	void setUpAllSize(String tag, float allSize);
}
