package com.jh.network.netconent;

/**
 * JHHttpsClient.getContentRaw 的结果：未经解析的响应文本。
 */
public class HttpResult {

	/** 响应体文本 */
	public String content;
}
