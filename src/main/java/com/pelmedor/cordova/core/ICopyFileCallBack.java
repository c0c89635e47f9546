package com.pelmedor.cordova.core;

/**
 * H5 组件文件从安装包复制（或更新）到本地目录的结果
 */
public interface ICopyFileCallBack {

	/**
	 * 一个组件复制完成
	 */
	void onCompleted(String comName, boolean fromUpdate);

	/**
	 * Copying one component failed; errorMsg carries the failure message.
	 */
	void onFaild(String comName, String errorMsg, boolean fromUpdate);

	/**
	 * 全部组件复制完成
	 */
	void onAllCompleted();
}
