package com.jh.common.messagecenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 推送消息涉及的应用在本机的状态：是否已安装，已安装的版本是否不低于消息中的版本
 */
public class PacketManagerImp {

	private static PacketManagerImp instance;

	private final PackageManager packageManager;

	private PacketManagerImp(Context context) {
		// This keeps the application context's PackageManager, so the singleton never holds an
		// Activity.
		packageManager = context.getApplicationContext().getPackageManager();
	}

	/**
	 * The context from the first call is used; contexts passed later are ignored.
	 */
	public static synchronized PacketManagerImp getInstance(Context context) {
		if (instance == null) {
			instance = new PacketManagerImp(context);
		}
		return instance;
	}

	/**
	 * @param versionCode 消息中的版本号
	 * @return 应用的状态，未安装时 isExist 为 false
	 */
	public AppStatus getAppStatus(String packageName, int versionCode) {
		AppStatus status = new AppStatus();
		try {
			PackageInfo info = packageManager.getPackageInfo(packageName, 0);
			status.exist = true;
			// Equal versions count as newest. For example, installed 12 with message 12 gives
			// true, and message 13 gives false. When the app is not installed, newest stays false.
			status.newest = info.versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			status.exist = false;
		}
		return status;
	}

	public static class AppStatus {
		private boolean exist;
		private boolean newest;

		public boolean isExist() {
			return exist;
		}

		public boolean isNewest() {
			return newest;
		}
	}
}
