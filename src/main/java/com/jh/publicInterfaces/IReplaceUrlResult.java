package com.jh.publicInterfaces;

/**
 * 网页地址参数替换（如获取授权码）异步完成后的回调。
 */
public interface IReplaceUrlResult {

	/**
	 * @param url 替换完成后的地址
	 */
	void success(String url);

	/**
	 * fail carries no reason; it is called instead of success.
	 */
	void fail();
}
