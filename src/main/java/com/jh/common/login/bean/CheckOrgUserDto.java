package com.jh.common.login.bean;

/**
 * 检查用户是否属于组织的请求：组织 id、用户 id
 */
public class CheckOrgUserDto {
	/**
	 * No getters: the caller sets both ids, and they are read only when the object is serialised.
	 */
	private String orgId;
	private String userId;

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
