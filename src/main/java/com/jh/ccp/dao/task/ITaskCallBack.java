package com.jh.ccp.dao.task;

/**
 * 网络任务的结果回调；需要哪个就覆盖哪个
 */
public abstract class ITaskCallBack {
	public void success(Object obj) {
	}

	/**
	 * Separate from fail(Object); overriding one does not catch calls to the other.
	 */
	public void fail() {
	}

	public void fail(Object obj) {
	}
}
