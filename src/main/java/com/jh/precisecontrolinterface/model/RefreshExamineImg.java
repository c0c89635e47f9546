package com.jh.precisecontrolinterface.model;

import java.io.Serializable;

/**
 * 自查自纠拍照页面重新拍摄的图片或视频：序号、图片 ID、类型（1 图片，2 视频）、视频 ID。
 */
public class RefreshExamineImg implements Serializable {
	private int imgIndex;
	private String imgId;
	private int picType;
	/**
	 * videoId applies when the item is a video, imgId when it is an image.
	 */
	private String videoId;

	public void setImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
