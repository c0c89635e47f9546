package com.jh.common.org;

/**
 * 应用的所属者（ShareInfoSV/GetAppOwnerType 的返回）：类型（0 个人，1 公众号）、组织id、订阅号id
 */
public class AppIdOwnerIdTypeDTO {

	/**
	 * The field names are capitalized to match the service's JSON keys.
	 */
	private int OwnerType;

	private String OrgId;

	private String SubId;

	public int getOwnerType() {
		return OwnerType;
	}

	public String getOrgId() {
		return OrgId;
	}

	public String getSubId() {
		return SubId;
	}
}
