package com.tallelin.logincomponent.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

/**
 * 客户端配置：C+ 服务器地址，保存在 "cplus_client_config" 中
 */
public class ClientConfigurationDialog {

	private static final String FILE_NAME = "cplus_client_config";

	public static void dialog(final Activity activity) {
		final EditText address = new EditText(activity);
		address.setHint(R.string.cplus_server_address);
		address.setText(getServerAddress());
		new AlertDialog.Builder(activity).setTitle(R.string.cplus_client_configuration).setView(address)
				.setPositiveButton(R.string.login_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Trimmed before saving. An empty entry clears the setting, and HttpUtils
						// then falls back to appId.xml.
						saveServerAddress(address.getText().toString().trim());
					}
				}).setNegativeButton(R.string.login_cancel, null).show();
	}

	/** 配置的服务器地址，没有配置时为空字符串 */
	public static String getServerAddress() {
		Context context = AppSystem.getInstance().getContext();
		// Before the application context exists this returns "", which reads as "not configured".
		return context == null ? "" : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
				.getString("serverAddress", "");
	}

	static void saveServerAddress(String address) {
		AppSystem.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString("serverAddress", address).commit();
	}
}
