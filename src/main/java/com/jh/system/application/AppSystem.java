package com.jh.system.application;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 网络工具模块使用的应用系统信息；上下文与应用ID交给
 * {@link com.jh.common.app.application.AppSystem}，这里只多出版本名称。
 */
public class AppSystem {

	private static AppSystem instance = new AppSystem();

	private AppSystem() {

	}

	public static AppSystem getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		com.jh.common.app.application.AppSystem.getInstance().setContext(context);
	}

	public Context getContext() {
		return com.jh.common.app.application.AppSystem.getInstance().getContext();
	}

	public String getAppId() {
		return com.jh.common.app.application.AppSystem.getInstance().getAppId();
	}

	/**
	 * 安装包的版本名称（清单中的 versionName），取不到时为 ""
	 */
	public String getVersionName() {
		// Relies on the context held by the common AppSystem.
		Context context = getContext();
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName may be null when the manifest sets none. Both that case and a failed
			// lookup give "".
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
