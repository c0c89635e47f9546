package com.jh.turnview.turnview.model;

/**
 * 门店 logo 请求的返回：content 为 logo 地址。
 */
public class StoreDataModel {

	private String content;

	/**
	 * Logo address; null when the response carried no content.
	 */
	public String getContent() {
		return content;
	}
}
