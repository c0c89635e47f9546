package com.jh.ccp.selectpeopleforh5.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.pfc.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

/**
 * 打开 JC 业务页面：相对地址补上 JC 服务地址（C+ 组件给出，没有时取 appId.xml 的 c+ipaddress），
 * 带上 C+ 登录的 access_token，在应用内浏览器中打开
 */
public class ConstructedURLForJC {

	public static void getUrl(Context context, String url) {
		// Any URL starting with "http", https included, is used as is. The domain is prepended
		// with no separator, so one of the two must carry the slash.
		if (!url.startsWith("http")) {
			url = getDomain() + url;
		}
		String token = CPlusLoginResultSharePreference.getInstance(context).getAccessToken();
		// Example: "…/page" becomes "…/page?access_token=T", and "…/page?x=1" becomes
		// "…/page?x=1&access_token=T".
		url += (url.indexOf('?') < 0 ? "?" : "&") + "access_token=" + token;
		JHWebViewData data = new JHWebViewData();
		data.setUrl(url);
		JHWebReflection.startJHWebview(context, data);
	}

	private static String getDomain() {
		IPublicClientCache cache = (IPublicClientCache) ImplerControl.getInstance().getImpl(
				CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
		// A missing component or an empty domain falls back to appId.xml.
		String domain = cache == null ? null : cache.getDomain();
		if (TextUtils.isEmpty(domain)) {
			domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
		}
		return domain;
	}
}
