package com.jh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 平台网页地址：state=tallelin 的网页是平台自己的页面，打开前补上登录用户的参数。
 * 另有打开网页的 Intent 参数名（通知点击后由首页打开网页）。
 */
public class GetWebUrl {

	/** Intent 参数：要打开的网页地址 */
	public static final String WEBURL = "weburl";
	/** Intent 参数：打开网页后要清除的红点标识 */
	public static final String MESSAGE_RED = "message_red";

	/** 平台页面的 state */
	private static final String STATE_PLATFORM = "tallelin";

	/**
	 * 按网址的 state 取实际打开的地址。
	 * <p>
	 * state 为 "tallelin" 时，网址缺少的 userId、sessionId（已登录时）、appId、changeOrg、isLogin
	 * 参数补到网址上，已有的参数不变；其他 state 原样返回。
	 *
	 * @param state 网址中 state 参数的值
	 * @param url 网址
	 */
	public static String getUrl(Context context, String state, String url) {
		// state is compared ignoring case. Empty urls and every other state come back unchanged.
		if (TextUtils.isEmpty(url) || !STATE_PLATFORM.equalsIgnoreCase(state)) {
			return url;
		}
		Map<String, String> params = UrlResolution.URLRequest(url);
		// When logged out, no userId or sessionId is added and isLogin is "0".
		boolean login = ILoginService.getIntance().isUserLogin();
		if (login) {
			putIfAbsent(params, "userId", ContextDTO.getCurrentUserId());
			putIfAbsent(params, "sessionId", ContextDTO.getCurrentSessionId());
		}
		putIfAbsent(params, "appId", AppSystem.getInstance().getAppId());
		putIfAbsent(params, "changeOrg", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
		putIfAbsent(params, "isLogin", login ? "1" : "0");
		int hash = url.indexOf('#');
		if (url.indexOf('?') < 0 && hash >= 0) {
			// 没有参数部分时，参数加在 "#" 之前
			return UriEncoder.appendParams(params, url.substring(0, hash), excludes()) + url.substring(hash);
		}
		return UriEncoder.appendParams(params, url, excludes());
	}

	private static Set<String> excludes() {
		Set<String> exclude = new HashSet<String>();
		exclude.add("serviceUrl");
		return exclude;
	}

	private static void putIfAbsent(Map<String, String> params, String name, String value) {
		// Names match ignoring case, so an existing "userid" keeps its value and no "userId" is
		// added.
		for (String key : params.keySet()) {
			if (key.equalsIgnoreCase(name)) {
				return;
			}
		}
		// A null value is sent as an empty parameter.
		params.put(name, value == null ? "" : value);
	}
}
