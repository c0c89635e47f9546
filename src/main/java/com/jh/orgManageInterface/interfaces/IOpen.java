package com.jh.orgManageInterface.interfaces;

import android.content.Context;

public interface IOpen {
	/**
	 * Name under which this interface is looked up.
	 */
	public static final String InterfaceName = "IOpen";

	/**
	 * 开启组织管理
	 * 
	 * @param context
	 *            : 上下文
	 * @param userID
	 * @param appID
	 * @param appSecret
	 */
	void startOrgManage(Context context, String userID, String appID, String appSecret);

}
