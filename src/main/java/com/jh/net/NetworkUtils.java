package com.jh.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

/**
 * 网络相关的小工具：网络是否可用，以及把系统不允许明文访问的 http 地址改成 https。
 */
public class NetworkUtils {

	private static final String HTTP = "http://";
	private static final String HTTPS = "https://";

	public static boolean isNetworkAvailable(Context context) {
		return NetStatus.hasNet(context);
	}

	/**
	 * 系统的网络安全策略不允许对该主机走明文 http 时（targetSdk 28 起的默认情况），
	 * 把 "http://" 换成 "https://"；允许明文、不是 http 地址或为空时原样返回。
	 */
	public static String replaceHttpToHttps(String url) {
		if (url == null || !url.regionMatches(true, 0, HTTP, 0, HTTP.length())) {
			return url;
		}
		if (isCleartextPermitted(Uri.parse(url).getHost())) {
			return url;
		}
		return HTTPS + url.substring(HTTP.length());
	}

	private static boolean isCleartextPermitted(String host) {
		try {
			// A per-host check exists from API 24, and API 23 has only the global one. Below 23,
			// cleartext counts as allowed.
			if (Build.VERSION.SDK_INT >= 24 && host != null) {
				return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(host);
			}
			if (Build.VERSION.SDK_INT >= 23) {
				return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
			}
		} catch (Throwable t) {
			// 读不到策略时不改地址
		}
		return true;
	}
}
