package com.pelmedor.fileeditorcomponent.task;

/**
 * 获取 Office 安装包地址的结果回调（GetInfoTask），在主线程调用
 */
public interface IResultCallBack {

	/**
	 * @param urlApk 安装包的下载地址
	 */
	void success(String urlApk);

	/**
	 * errorMessage is the task's failure message, such as the server's Message.
	 */
	void fail(String errorMessage);
}
