package com.jh.authoritycomponentinterface.dto;

/**
 * 用户所在的一个组织分组。
 */
public class ReturnAppGroupDTO {

	/**
	 * Capitalized to match the JSON key parsed in GetUserGroupDataTask.
	 */
	private String Id;

	public String getId() {
		return Id;
	}
}
