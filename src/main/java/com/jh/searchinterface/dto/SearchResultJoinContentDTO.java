package com.jh.searchinterface.dto;

/**
 * 门店搜索结果的关联内容：Pavilion 为 "1" 时是场馆
 */
public class SearchResultJoinContentDTO {
	private String Pavilion;
	private String Appid;

	/**
	 * Compared as a string: only "1" marks a venue.
	 */
	public String getPavilion() {
		return Pavilion;
	}

	public String getAppid() {
		return Appid;
	}
}
