package com.jh.component.format;

/**
 * 布局格式：一种布局类型（appId.xml 的 layoutType）对应的主界面 Activity。
 */
public class Format {

	private final String activity;

	/**
	 * Package-private, so only FormatConfigLoader builds formats.
	 */
	Format(String activity) {
		this.activity = activity;
	}

	/**
	 * @return 主界面 Activity 的完整类名
	 */
	public String getActivity() {
		return activity;
	}
}
