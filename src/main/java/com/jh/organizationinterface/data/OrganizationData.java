package com.jh.organizationinterface.data;

import com.google.gson.annotations.SerializedName;

/**
 * 组织组件（jh_organization）给出的当前组织：用户当前所在组织对应的应用和组织。
 * 网页参数 appId、orgId 等在有当前组织时取这里的值（见 ReplaceInitWebParameters）。
 */
public class OrganizationData {

	/** 组织对应的应用ID */
	@SerializedName(value = "AppId", alternate = { "appId" })
	private String appId;

	/** 组织在平台内部的ID */
	@SerializedName(value = "InnerOrgId", alternate = { "innerOrgId" })
	private String innerOrgId;

	/**
	 * Gson fills this from either "AppId" or "appId". It stays null when neither key is present.
	 */
	public String getAppId() {
		return appId;
	}

	public String getInnerOrgId() {
		return innerOrgId;
	}
}
