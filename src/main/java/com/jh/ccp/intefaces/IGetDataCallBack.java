package com.jh.ccp.intefaces;

/**
 * 组织通讯录刷新的结果
 */
public interface IGetDataCallBack {
	/**
	 * results is untyped, so the receiver must cast it.
	 */
	void getDataSuccess(Object results);

	void getDataFailed(String errmsg);
}
