package com.jh.templateinterface.event;

/**
 * 列表刷新事件：two 为二级页面发出，refreshType 2 为加载更多。
 */
public class RefreshListViewEvent {

	private String msg;
	private int code;
	private boolean two;
	/**
	 * 2 means load more; the value stays 0 until setRefreshType is called.
	 */
	private int refreshType;

	public RefreshListViewEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	public void setTwo(boolean two) {
		this.two = two;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}
}
