package com.jh.turnviewinterface.domain;

/**
 * 轮播的一张图：图片地址、标题、是否广告、点击打开的地址。
 */
public class TurnViewsDTO {

	private String imageUrl;
	private String title;
	private boolean isAD;
	private String url;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIsAD() {
		return isAD;
	}

	/**
	 * A null or empty url makes the adapter ignore clicks on this image.
	 */
	public String getUrl() {
		return url;
	}
}
