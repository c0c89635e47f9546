package com.jh.ccp.bean;

/**
 * 视频消息内容
 */
public class VideoInfo {
	private String url;
	private String thumbnail;
	private int duration;
	/**
	 * A long, so values beyond Integer.MAX_VALUE still fit.
	 */
	private long totalsize;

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

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}
}
