package com.jh.ccp.bean;

/**
 * 图片消息内容：原图与缩略图地址
 */
public class PictrueInfo {
	/**
	 * When message content does not parse into this class, the image viewer falls back to the
	 * message's local path.
	 */
	private String url;
	private String thumbnail;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
