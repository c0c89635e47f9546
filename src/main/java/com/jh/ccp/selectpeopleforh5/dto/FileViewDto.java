package com.jh.ccp.selectpeopleforh5.dto;

/**
 * 文件消息的内容：文件名、大小、下载地址
 */
public class FileViewDto {
	private String fileName;
	/**
	 * A long, so sizes past the int range still fit.
	 */
	private long fileSize;
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
