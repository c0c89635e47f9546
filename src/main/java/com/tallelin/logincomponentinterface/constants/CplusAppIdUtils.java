package com.tallelin.logincomponentinterface.constants;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

/**
 * 特定应用的判断：appId.xml 的 "C+SpecialAppIds" 项（以逗号分隔的应用id）列出的应用。
 * 这些应用启动时不先申请存储和定位权限，C+ 登录成功后再申请定位权限。
 */
public class CplusAppIdUtils {

	private static final String SPECIAL_APP_IDS = "C+SpecialAppIds";

	/**
	 * 当前应用是否为特定应用；未配置时为 false
	 */
	public static boolean checkSpecialAppId() {
		String appId = AppSystem.getInstance().getAppId();
		String ids = AppSystem.getInstance().readXMLFromAssets("appId.xml", SPECIAL_APP_IDS);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(ids)) {
			return false;
		}
		// Ids are compared trimmed and ignoring case, so the list "a1, B2" matches the app id
		// "b2".
		for (String id : ids.split(",")) {
			if (appId.equalsIgnoreCase(id.trim())) {
				return true;
			}
		}
		return false;
	}
}
