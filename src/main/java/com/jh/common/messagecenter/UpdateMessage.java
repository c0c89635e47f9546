package com.jh.common.messagecenter;

/**
 * 版本更新推送的消息内容（JSON）：新版本号、版本名和更新说明
 */
public class UpdateMessage {

	/**
	 * This is a string, as in the JSON, and must be parsed before any numeric comparison.
	 */
	private String versionCode;
	private String versionName;
	private String description;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}
}
