package com.jh.placerTemplate.model;

/**
 * 服务端的布局菜单信息：布局版本和各文件地址。
 */
public class BacLayoutMenu {

	private String androidMenuUrl;
	private String layoutUrl;
	private String columnLayoutUrl;
	/**
	 * Kept as text; this class does not parse or compare it.
	 */
	private String layoutVersion;

	public String getAndroidMenuUrl() {
		return androidMenuUrl;
	}

	public String getLayoutUrl() {
		return layoutUrl;
	}

	public String getColumnLayoutUrl() {
		return columnLayoutUrl;
	}

	public String getLayoutVersion() {
		return layoutVersion;
	}
}
