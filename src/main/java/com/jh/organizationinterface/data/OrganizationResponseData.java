package com.jh.organizationinterface.data;

import java.util.List;

/**
 * 组织同步的结果：用户加入的组织。随 OrganizationResultCallBack 交给首页。
 */
public class OrganizationResponseData {

	/** 用户加入的组织 */
	private List<OrganizationData> organizations;

	public OrganizationResponseData() {
	}

	public OrganizationResponseData(List<OrganizationData> organizations) {
		this.organizations = organizations;
	}

	public List<OrganizationData> getOrganizations() {
		return organizations;
	}
}
