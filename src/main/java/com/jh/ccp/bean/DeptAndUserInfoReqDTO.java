package com.jh.ccp.bean;

/**
 * 组织通讯录同步请求：组织 id 与上次同步的服务器时间
 */
public class DeptAndUserInfoReqDTO {
	/**
	 * Capitalized names are kept as they are, because a reflective serializer uses field names as
	 * request keys.
	 */
	private String OrgId;
	private String StrDateTime;

	public String getOrgId() {
		return OrgId;
	}

	public void setOrgId(String OrgId) {
		this.OrgId = OrgId;
	}

	public String getStrDateTime() {
		return StrDateTime;
	}

	public void setStrDateTime(String StrDateTime) {
		this.StrDateTime = StrDateTime;
	}
}
