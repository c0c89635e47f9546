package com.jh.authoritycomponent.placer.util;

import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;

/**
 * 应用所属组织与创建者；组织的应用（身份 2）按登录用户的分组判断权限，其他应用的菜单对所有人开放。
 */
public class GetOrgAndCreatorUtils {

	private static final int LOGIN = 1;
	private static final int OPEN = 2;
	/**
	 * This is an identity value, not a request type. It is equal to OPEN only as a number.
	 */
	private static final int ORGANIZATION = 2;

	private static GetOrgAndCreatorUtils instance = new GetOrgAndCreatorUtils();

	public static GetOrgAndCreatorUtils getInstance() {
		return instance;
	}

	public void getOrgAndCreator(LoginAppTypeCallBack callBack) {
		LoginAPPTypeManager.getInstance().getUserIdentity(callBack);
	}

	public int getRequestType() {
		int identity = LoginAPPTypeManager.getInstance().getUserIdentitySync();
		// Identity -1 or 2 gives LOGIN (1). Any other identity gives OPEN (2).
		return identity == -1 || identity == ORGANIZATION ? LOGIN : OPEN;
	}
}
