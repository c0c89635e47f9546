package com.jh.common.upload;

import com.jh.exception.JHException;

/**
 * 上传失败（如上传记录读不出来）
 */
public class UploadException extends JHException {

	/**
	 * Wraps another JHException so the upload failure keeps the original cause.
	 */
	public UploadException(JHException cause) {
		super(cause);
	}
}
