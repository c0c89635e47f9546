package com.jh.webviewinterface.event;

/**
 * 选人完成后经 EventControler 发给网页的事件：url 为要在网页中执行的 javascript，
 * tag 为发起选人的网页的标记（WebView 的 hashCode）。
 */
public class SelectPeopleForH5Event {

	private String url;
	/**
	 * This is an int, unlike the String tags of the callback DTOs, because it holds a hashCode.
	 */
	private int tag;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
