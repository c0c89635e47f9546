package com.jh.organizationinterface.interfaces;

import com.jh.organizationinterface.data.OrganizationResponseData;

/**
 * 组织同步的结果回调
 */
public interface OrganizationResultCallBack {

	/**
	 * @param status 同步是否成功（且用户加入了组织）
	 * @param data 同步到的组织，失败时可以为 null
	 * @param position 当前组织在 data 中的位置
	 */
	void onResultCallBack(boolean status, OrganizationResponseData data, int position);
}
