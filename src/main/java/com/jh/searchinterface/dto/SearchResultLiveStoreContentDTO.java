package com.jh.searchinterface.dto;

/**
 * 门店搜索结果的主内容
 */
public class SearchResultLiveStoreContentDTO {
	private String Appid;

	public String getAppid() {
		return Appid;
	}
}
