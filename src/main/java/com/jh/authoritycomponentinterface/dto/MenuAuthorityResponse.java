package com.jh.authoritycomponentinterface.dto;

import java.util.List;

/**
 * 菜单的权限配置（JSON）：允许的身份、分组、角色，门店的员工、业态、地区筛选。
 */
public class MenuAuthorityResponse {

	private List<JurisdictionLimitGroupItem> typeList;
	private List<JurisdictionLimitGroupItem> groupList;
	private List<JurisdictionLimitGroupItem> roleList;
	private JurisdictionLimitGroupItem roleFilter;
	private List<JurisdictionLimitGroupItem> formatList;
	private List<JurisdictionLimitGroupItem> areaList;

	public List<JurisdictionLimitGroupItem> getTypeList() {
		return typeList;
	}

	public List<JurisdictionLimitGroupItem> getGroupList() {
		return groupList;
	}

	public List<JurisdictionLimitGroupItem> getRoleList() {
		return roleList;
	}

	public JurisdictionLimitGroupItem getRoleFilter() {
		return roleFilter;
	}

	public List<JurisdictionLimitGroupItem> getFormatList() {
		return formatList;
	}

	public List<JurisdictionLimitGroupItem> getAreaList() {
		return areaList;
	}
}
