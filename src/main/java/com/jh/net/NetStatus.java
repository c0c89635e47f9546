package com.jh.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态查询。
 */
public class NetStatus {

	/**
	 * 当前是否有已连接的网络。context 为空时返回 false；系统服务不可用（取不到状态）时返回 true，
	 * 让请求自己去尝试。
	 */
	public static boolean hasNet(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return true;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A null active network means none. A network that is still connecting also counts as
			// none.
			return info != null && info.isConnected();
		} catch (SecurityException e) {
			// For example, when the network-state permission is missing; the request is then left
			// to try.
			return true;
		}
	}
}
