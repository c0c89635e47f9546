package com.jh.precisecontrolinterface.model;

import java.io.Serializable;

/**
 * 检查拍照页面重新拍摄的图片：序号，以及原图的网络地址或本地路径。
 */
public class RefreshCheckImg implements Serializable {
	/**
	 * Serializable so it can travel in an Intent extra. imgIndex picks which image is retaken.
	 */
	private int imgIndex;
	private String oldImgUrl;
	private String oldFilePath;

	public void setImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}

	public void setOldImgUrl(String oldImgUrl) {
		this.oldImgUrl = oldImgUrl;
	}

	public void setOldFilePath(String oldFilePath) {
		this.oldFilePath = oldFilePath;
	}
}
