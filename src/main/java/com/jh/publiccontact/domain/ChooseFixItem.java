package com.jh.publiccontact.domain;

/**
 * 搜索页上方的固定选项：图标与文字
 */
public class ChooseFixItem {
	/**
	 * Stays 0 until setImageViewId is called.
	 */
	private int imageViewId;
	private String showText;

	public int getImageViewId() {
		return imageViewId;
	}

	public void setImageViewId(int imageViewId) {
		this.imageViewId = imageViewId;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}
}
