package com.jh.ccp.bean;

/**
 * 语音消息内容：地址与时长（秒）
 */
public class AudioInfo {
	private String url;
	/**
	 * Whole seconds; fractions are not kept.
	 */
	private int duration;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
