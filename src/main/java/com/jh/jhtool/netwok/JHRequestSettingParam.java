/*
 * Holds the settings for one request as plain fields with getters and setters and no checks.
 * Callers fill it in and read it back unchanged. Nothing is defaulted, so the retry count and both
 * timeouts start at 0, the data format and header map start null, and throw401 starts false.
 */
package com.jh.jhtool.netwok;

import com.jh.network.netconent.JHHttpsClient;

import java.util.HashMap;

/**
 * 单次请求的设置：超时时间、重试次数、请求头、数据格式、是否抛出 401。
 */
public class JHRequestSettingParam {
	private JHHttpsClient.DATAFORMAT dataFormat;
	private int tryTimes;
	private int connectTimeout;
	private int readTimeout;
	private HashMap<String, String> headerMap;
	private boolean throw401;

	public JHHttpsClient.DATAFORMAT getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(JHHttpsClient.DATAFORMAT dataFormat) {
		this.dataFormat = dataFormat;
	}

	public int getTryTimes() {
		return tryTimes;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * Returns the stored map itself, so a caller's edits to it change these settings.
	 */
	public HashMap<String, String> getHeaderMap() {
		return headerMap;
	}

	public boolean isThrow401() {
		return throw401;
	}

	public void setTryTimes(int tryTimes) {
		this.tryTimes = tryTimes;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void setHeaderMap(HashMap<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	public void setThrow401(boolean throw401) {
		this.throw401 = throw401;
	}
}
