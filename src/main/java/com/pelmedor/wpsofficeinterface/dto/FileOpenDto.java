package com.pelmedor.wpsofficeinterface.dto;

/**
 * 要用办公软件打开的文件
 */
public class FileOpenDto {
	private String apkUrl;//办公软件安装包地址
	private String fileId;
	private String fileUrl;//下载地址
	private String filePath;//本地路径
	private String state;
	private String uploadUrl;//保存后上传的地址
	/**
	 * Only 1 means read-only, and it takes precedence over isReviseMode when opening.
	 */
	private int isReadOnly;//1 只读
	/**
	 * Only 1 turns on revise mode, and only when isReadOnly is not 1.
	 */
	private int isReviseMode;//1 修订模式
	/**
	 * WpsOfficeController.wpsopenFile takes its own isWpsEng argument and does not read this
	 * field.
	 */
	private boolean wpsEng;//是否用国际版

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public int getIsReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(int isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public int getIsReviseMode() {
		return isReviseMode;
	}

	public void setIsReviseMode(int isReviseMode) {
		this.isReviseMode = isReviseMode;
	}

	public boolean isWpsEng() {
		return wpsEng;
	}

	public void setWpsEng(boolean wpsEng) {
		this.wpsEng = wpsEng;
	}
}
