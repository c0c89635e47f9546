package com.jh.organizationinterface.interfaces;

import com.jh.organizationinterface.data.OrganizationData;

/**
 * 组织组件对外的接口，由组织组件实现，通过
 * ImplerControl.getInstance().getImpl("jh_organization", "IOrganizationView", null) 取得；
 * 应用没有集成组织组件时取得的是 null。
 */
public interface IOrganizationView {

	/**
	 * 用户当前所在的组织
	 *
	 * @return 当前组织；没有时为 null
	 */
	OrganizationData getOrganizationData();

	/**
	 * 从服务器同步用户加入的组织（登录后调用），结果在主线程回调
	 */
	void syncOrganization(OrganizationResultCallBack callBack);
}
