package com.jh.common.bean;

import java.io.Serializable;

/**
 * 版本检查请求（AboutService.getVersion 以 JSON 发送，字段名即 JSON 键）：
 * 应用id、宿主类型、当前版本号、系统版本、联网类型、手机型号、用户id。
 */
public class UpdateReq implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Field names start with a capital letter on purpose: they are the JSON keys of the version
	 * request, so renaming a field changes what the server receives.
	 */
	private String AppId;

	/**
	 * All values are strings, numbers included, as the existing notes show ("1", "13", "0").
	 */
	private String HostType; // 宿主类型，安卓为 "1"

	private String CurrentVersion; // 当前安装包的 versionCode

	private String SystemVersion; // 系统版本，如 "13"

	private String NetworkType; // 联网类型，未知为 "0"

	private String PhoneModel; // 厂商_型号

	private String UserId;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setHostType(String hostType) {
		HostType = hostType;
	}

	public void setCurrentVersion(String currentVersion) {
		CurrentVersion = currentVersion;
	}

	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}

	public void setNetworkType(String networkType) {
		NetworkType = networkType;
	}

	public void setPhoneModel(String phoneModel) {
		PhoneModel = phoneModel;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
