package com.jh.authoritycomponent.placer.dto;

/**
 * 查询用户分组、身份、角色的请求。
 */
public class QureyUserGroupReq {

	/**
	 * Fields that are never set stay null.
	 */
	private String appId;
	private String userId;
	private String orgId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
