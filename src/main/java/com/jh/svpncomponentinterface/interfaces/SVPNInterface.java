package com.jh.svpncomponentinterface.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * VPN 组件（"SVPNComponent"）：连接状态、登录（结果以 SVPNConnectEvent 通知）、配置对话框
 */
public interface SVPNInterface {

	boolean SVPNisConnect();

	/**
	 * The outcome is delivered as an SVPNConnectEvent, not as a return value.
	 */
	void SVPNGotoLogin(String account, String password, String host, String port, Context context);

	void SVPNLoginDialogShow(Activity activity);
}
