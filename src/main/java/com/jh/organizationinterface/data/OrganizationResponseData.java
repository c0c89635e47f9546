package com.jh.organizationinterface.data;

/**
 * 组织同步的结果：用户加入的组织。随 OrganizationResultCallBack 交给首页。
 */
public class OrganizationResponseData {
}
