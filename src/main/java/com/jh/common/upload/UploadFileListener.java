package com.jh.common.upload;

/**
 * 流式上传的回调：服务器返回的是上传结果对象
 */
public interface UploadFileListener extends UploadListener {

	/**
	 * Stream uploads report the parsed server result here. The inherited string form of success
	 * stays part of the contract.
	 */
	void success(String filePath, UploadResultEntity result);
}
