package com.norradex.publicAdvertisementInterface.bean;

/**
 * 广告访问记录的请求
 */
public class AdvertiseVisit {
	/**
	 * There is no getter; dto stays null until setDto is called.
	 */
	private AdvertiseVisitDTO dto;

	public void setDto(AdvertiseVisitDTO dto) {
		this.dto = dto;
	}
}
