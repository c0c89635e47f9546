package com.norradex.publicAdvertisementInterface.bean;

import java.io.Serializable;

/**
 * 一条广告：跳转地址、广告 Id、广告位和图片
 */
public class AdvertiseResponseDTO implements Serializable {
	/**
	 * There are getters only; every field stays null unless it is filled from outside this class.
	 */
	private String URL;
	private String ADId;
	private String AdPosition;
	private String ImageUrl;

	public String getURL() {
		return URL;
	}

	public String getADId() {
		return ADId;
	}

	public String getAdPosition() {
		return AdPosition;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
