/*
 * A plain event carrying two flags, both false until set.
 */
package com.jh.templateinterface.event;

/**
 * 列表刷新结束事件：two 为二级页面的列表，load 为还能加载更多。
 */
public class StopRefreshListViewEvent {

	private boolean two;
	private boolean load;

	public boolean isTwo() {
		return two;
	}

	public boolean isLoad() {
		return load;
	}

	public void setTwo(boolean two) {
		this.two = two;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}
}
