package com.jh.authoritycomponentinterface.dto;

/**
 * 权限规则的一项（JSON 键首字母大写）：身份、分组、角色的 Id，或员工筛选（CompareChar 1 包含 2 不包含
 * 3 等于 4 不等于，RoleValue）。
 */
public class JurisdictionLimitGroupItem {

	/**
	 * Field names match the capitalized JSON keys. Renaming a field stops that key from being
	 * read.
	 */
	private String Id;
	private String GroupId;
	private String GroupType;
	/**
	 * Kept as a string, so compare it with "1" to "4", not with ints.
	 */
	private String CompareChar;
	private String RoleValue;

	public String getId() {
		return Id;
	}

	public String getGroupId() {
		return GroupId;
	}

	public String getGroupType() {
		return GroupType;
	}

	public String getCompareChar() {
		return CompareChar;
	}

	public String getRoleValue() {
		return RoleValue;
	}
}
