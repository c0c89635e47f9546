package com.jh.publicInterfaces;

/**
 * 网页页面的返回处理：主界面按返回键时先交给当前网页 fragment。
 */
public interface IWebViewGoBack {

	/**
	 * @return 网页已自行后退（返回键已处理）时为 true
	 */
	boolean isWebViewGoBack();
}
