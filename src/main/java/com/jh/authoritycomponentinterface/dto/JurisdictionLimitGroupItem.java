package com.jh.authoritycomponentinterface.dto;

/**
 * 权限规则的一项：身份、分组、角色的 id，或员工筛选（compareChar 1 包含 2 不包含 3 等于 4 不等于，roleValue）。
 */
public class JurisdictionLimitGroupItem {

	private String id;
	private String groupId;
	private String groupType;
	private String compareChar;
	private String roleValue;

	public String getId() {
		return id;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public String getCompareChar() {
		return compareChar;
	}

	public String getRoleValue() {
		return roleValue;
	}
}
