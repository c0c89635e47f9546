/*
 * Carries whether the VPN login succeeded and the Context that started it, both set only in the
 * constructor.
 */
package com.jh.svpncomponentinterface;

import android.content.Context;

/**
 * VPN 组件登录结束的通知：是否连接成功，以及发起登录的界面
 */
public class SVPNConnectEvent {

	private boolean success;
	private Context context;

	public SVPNConnectEvent(boolean success, Context context) {
		this.success = success;
		this.context = context;
	}

	public boolean isSuccess() {
		return success;
	}

	public Context getContext() {
		return context;
	}
}
