package com.jh.ccp.bean;

/**
 * 链接消息的内容：标题、摘要、地址
 */
public class NoticeLinkTypeDTO {
	/**
	 * Getters only; the fields are filled reflectively.
	 */
	private String title;
	private String description;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
