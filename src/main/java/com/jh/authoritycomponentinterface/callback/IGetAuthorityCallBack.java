package com.jh.authoritycomponentinterface.callback;

import java.util.List;

/**
 * 权限数据加载完成的回调。
 */
public interface IGetAuthorityCallBack<T> {

	/**
	 * Receives the loaded authority data.
	 */
	void onSucess(List<T> list);

	/**
	 * Carries no error detail.
	 */
	void onFail();
}
