package com.jh.common.login;

/**
 * 用户所在组织类型的回调（LoginAPPTypeManager.getUserIdentity）。
 */
public interface LoginAppTypeCallBack {

	/**
	 * @param apptype 组织类型，2 为组织（企业）用户，-1 为未知
	 * @param orgId 组织id
	 * @param orgCreatorId 组织创建者id
	 */
	void apptype(int apptype, String orgId, String orgCreatorId);
}
