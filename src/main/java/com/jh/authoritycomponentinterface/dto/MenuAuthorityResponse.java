package com.jh.authoritycomponentinterface.dto;

import java.util.List;

/**
 * 菜单的权限配置（JSON，键首字母大写）：允许的身份、分组、角色，门店的员工、业态、地区筛选。
 */
public class MenuAuthorityResponse {

	/**
	 * Field names must match the capitalized JSON keys. Any list is null when its key is absent.
	 */
	private List<JurisdictionLimitGroupItem> TypeList;
	private List<JurisdictionLimitGroupItem> GroupList;
	private List<JurisdictionLimitGroupItem> RoleList;
	/**
	 * A single item, unlike the lists around it: the one staff filter applied to a store's role.
	 */
	private JurisdictionLimitGroupItem RoleFilter;
	private List<JurisdictionLimitGroupItem> FormatList;
	/**
	 * Area items are compared against the store's region codes in StoreInfoForAuthority.
	 */
	private List<JurisdictionLimitGroupItem> AreaList;

	public List<JurisdictionLimitGroupItem> getTypeList() {
		return TypeList;
	}

	public List<JurisdictionLimitGroupItem> getGroupList() {
		return GroupList;
	}

	public List<JurisdictionLimitGroupItem> getRoleList() {
		return RoleList;
	}

	public JurisdictionLimitGroupItem getRoleFilter() {
		return RoleFilter;
	}

	public List<JurisdictionLimitGroupItem> getFormatList() {
		return FormatList;
	}

	public List<JurisdictionLimitGroupItem> getAreaList() {
		return AreaList;
	}
}
