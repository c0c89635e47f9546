package com.pelmedor.cordovaInterface.dto;

/**
 * 一个业务选项：名称（如“流程”“日程”，也决定图标）与点击后打开的地址
 */
public class BusinessTypeDto {
	/**
	 * There are no setters, and both fields are only read through the getters.
	 */
	private String type;
	private String url;

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
