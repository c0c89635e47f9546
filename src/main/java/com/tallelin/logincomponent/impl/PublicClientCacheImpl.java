package com.tallelin.logincomponent.impl;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

/**
 * C+ 登录后的服务器域名：客户端配置的地址，否则 appId.xml 的 "c+ipaddress"（HttpUtils.getBaseUrl）
 */
public class PublicClientCacheImpl implements IPublicClientCache {

	@Override
	public String getDomain() {
		// Empty while no user is logged in, which makes domainReplace leave URLs unchanged.
		return ILoginService.getIntance().isUserLogin() ? HttpUtils.getBaseUrl() : "";
	}

	/** 文件不上传到 C+ 的文件服务器，用应用自己的文件服务 */
	@Override
	public boolean getFileServerForJc() {
		return false;
	}

	/** 菜单地址中 appId.xml 的 "c+ipaddress" 换成配置的服务器地址 */
	@Override
	public void domainReplace(JHMenuItem item) {
		String shipped = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
		String domain = getDomain();
		// Prefix swap: with shipped "P", URL "P/menu" becomes domain + "/menu". URLs without the
		// prefix are kept.
		if (!TextUtils.isEmpty(shipped) && !TextUtils.isEmpty(domain) && item.getURL() != null && item.getURL().startsWith(shipped)) {
			item.setURL(domain + item.getURL().substring(shipped.length()));
		}
	}
}
