package com.norradex.publicAdvertisementInterface.bean;

/**
 * 取广告的请求
 */
public class AdvertiseRequest {
	/**
	 * There is no getter; dto stays null until setDto is called.
	 */
	private AdvertiseRequestDTO dto;

	public void setDto(AdvertiseRequestDTO dto) {
		this.dto = dto;
	}
}
