package com.jh.comuploadinterface.dto;

/**
 * 待上传文件的信息，上传对话框逐个上传并回填网络地址、大小和进度
 */
public class UploadFileInfo {

	/** 要上传的本地文件路径（可能是压缩后的临时文件） */
	private String fileLocalPath;
	/** 原始文件的本地路径 */
	private String fileRealPath;
	private String fileName;
	/** 上传后的网络地址 */
	private String fileNetUrl;
	private String downLoadUrl;
	private String attachmentId;
	private String fileRealUrl;
	/** 文件总大小（字节） */
	private float fileSize;
	/** 已上传的大小（字节） */
	private float fileUploadSize;
	/** 上传状态：-1 未上传，0 上传中，1 上传成功 */
	private int uploadStatus = -1;
	private UploadFileType uploadFileType;

	public String getFileLocalPath() {
		return fileLocalPath;
	}

	public void setFileLocalPath(String fileLocalPath) {
		this.fileLocalPath = fileLocalPath;
	}

	public String getFileRealPath() {
		return fileRealPath;
	}

	public void setFileRealPath(String fileRealPath) {
		this.fileRealPath = fileRealPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileNetUrl() {
		return fileNetUrl;
	}

	public void setFileNetUrl(String fileNetUrl) {
		this.fileNetUrl = fileNetUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getFileRealUrl() {
		return fileRealUrl;
	}

	public float getFileSize() {
		return fileSize;
	}

	/**
	 * Bytes held as a float are exact only up to 16,777,216. Larger sizes are rounded, which is
	 * enough for progress.
	 */
	public void setFileSize(float fileSize) {
		this.fileSize = fileSize;
	}

	public float getFileUploadSize() {
		return fileUploadSize;
	}

	public void setFileUploadSize(float fileUploadSize) {
		this.fileUploadSize = fileUploadSize;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	/**
	 * Use -1, 0 or 1. The list adapter shows any other value as waiting.
	 */
	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setUploadFileType(UploadFileType uploadFileType) {
		this.uploadFileType = uploadFileType;
	}
}
