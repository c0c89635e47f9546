package com.pelmedor.jc6native.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

/**
 * jc6 原生页面的公共方法
 */
public class CommonUtils {

	/**
	 * C+ 服务器域名：C+ 登录组件缓存的域名，为空时取 appId.xml 的 c+ipaddress；都没有时为 null
	 */
	public static String getDomain() {
		String domain = null;
		// Null when the C+ login component is not present; appId.xml is then used.
		IPublicClientCache publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(
				CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
		if (publicClientCache != null) {
			domain = publicClientCache.getDomain();
		}
		// An empty cached domain also falls back to appId.xml.
		if (TextUtils.isEmpty(domain)) {
			domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
		}
		return domain;
	}
}
