package com.jh.common.org;

/**
 * 获取应用所属组织信息（GetOwnerTask）的结果
 */
public interface IGetOrgInfo {

	void success(OrgInfoDto orgInfoDto);

	/**
	 * The request failed, unlike noContent, where the app simply has no organization.
	 */
	void fail();

	/** 应用没有所属组织信息 */
	void noContent();
}
