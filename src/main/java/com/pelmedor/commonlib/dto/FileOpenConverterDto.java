package com.pelmedor.commonlib.dto;

/**
 * 交给永中组件打开的文件
 */
public class FileOpenConverterDto {
	private String apkUrl;
	private String filePath;
	/**
	 * An int flag rather than a boolean; it is 0 until setIsReadOnly is called.
	 */
	private int isReadOnly;
	private String state;

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getIsReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(int isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
