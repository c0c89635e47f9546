package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * 打开网页组件时传递的数据（放在 JHWebviewConstants.PASSDATA 参数中）。
 */
public class JHWebViewData implements Serializable {

	/**
	 * Sent as a Serializable in the PASSDATA extra; keep this id fixed so the sender and the
	 * receiver agree.
	 */
	private static final long serialVersionUID = 1L;

	/** 网页地址 */
	private String url;
	/** 标题 */
	private String title;
	/** 业务标记，例如 "CheckNotice"、"widelyOrganMassage" */
	private String tag;
	/** 随标记传给网页的附加数据（JSON 文本） */
	private String extraData;
	/** 是否隐藏标题栏 */
	private boolean hideTitle;
	/** 是否允许跨域（地址属于 appId.xml 中 c+ipaddress 时设置） */
	private boolean supportCross;

	/**
	 * This constructor leaves url and title null; tag and extraData have no setters here.
	 */
	public JHWebViewData() {
	}

	public JHWebViewData(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public String getExtraData() {
		return extraData;
	}

	public boolean isHideTitle() {
		return hideTitle;
	}

	public void setSupportCross(boolean supportCross) {
		this.supportCross = supportCross;
	}
}
