package com.jh.publiccontact.domain;

/**
 * 查询用户资料的请求：应用、查看者（当前用户）、被查看者
 */
public class QueryContactUserInfoReq {
	/**
	 * Only setters, because this object is only written out as a request by GsonUtil.format.
	 */
	private String appId;
	private String userId;
	private String visitorId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}
}
