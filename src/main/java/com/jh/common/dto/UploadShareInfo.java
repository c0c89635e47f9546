package com.jh.common.dto;

/**
 * 分享记录：上传到分享服务（UploadShareTask），换回分享短链接
 */
public class UploadShareInfo {

	/** 分享的文字 */
	private String content;
	/** 分享的长链接 */
	private String url;

	/**
	 * Plain holder; both fields stay null until set.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
