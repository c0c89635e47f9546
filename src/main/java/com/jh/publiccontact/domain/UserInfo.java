package com.jh.publiccontact.domain;

/**
 * 用户详情页的一行：名称（如"生日"、"邮箱"或自定义字段名）和它的值。
 */
public class UserInfo {

	/**
	 * Both fields stay null until set; UserInfoAdapter shows them as they are.
	 */
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
