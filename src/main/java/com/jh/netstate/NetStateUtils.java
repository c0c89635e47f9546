package com.jh.netstate;

import android.content.Context;

import com.jh.net.NetStatus;
import com.jh.net.NoNetWorkException;

/**
 * 请求前的网络检查。
 */
public class NetStateUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetStatus.hasNet(context);
	}

	/**
	 * 无网络时的提示语。
	 */
	public static String getNoNetToast(Context context) {
		// The exception is built only for its fixed message; context is not used.
		return new NoNetWorkException().getMessage();
	}
}
