package com.jh.ccp.bean;

/**
 * 是否客户（NPC）用户的查询请求
 */
public class IsNPCReqDTO {
	private String AppId;
	private String UserId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String AppId) {
		this.AppId = AppId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
}
