package com.jh.comuploadinterface.dto;

/**
 * 上传文件的类型
 */
public enum UploadFileType {
	picture
}
