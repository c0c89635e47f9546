package com.pelmedor.newsRecommendInterface.model;

import java.io.Serializable;

/**
 * 推荐列表中的一条新闻：来自哪个应用
 */
public abstract class ANewsDTO implements Serializable {
	/**
	 * There are no setters, so these stay null unless a reflection-based deserializer fills them.
	 */
	private String AppId;
	private String AppIcon;
	private String AppName;

	public String getAppId() {
		return AppId;
	}

	public String getAppIcon() {
		return AppIcon;
	}

	public String getAppName() {
		return AppName;
	}
}
