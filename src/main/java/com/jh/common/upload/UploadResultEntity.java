package com.jh.common.upload;

/**
 * 流式上传时服务器返回的结果
 */
public class UploadResultEntity {

	/** 文件在服务器上的地址（相对文件服务的域名） */
	private String localUrl;
	/** 附件 id */
	private String attachmentId;

	/**
	 * Relative to the file service host, so callers must add the host before use.
	 */
	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getAttachmentId() {
		return attachmentId;
	}
}
