/*
 * Plain holder for a request code, the time of its last error and an error count, with static
 * helpers that turn it into a JSON string and back through GsonUtils.
 */
package com.jh.common.bean;

import com.jh.jhjsoncom.util.GsonUtils;

public class RequestSharedPreferenceBean {
	/**
	 * Fields are public and also have getters and setters, so callers may use either.
	 */
	public String requestCode;
	public long lastErrorTime;
	public int errorTimes;
	
	public RequestSharedPreferenceBean(String requestCode, long lastErrorTime,
			int errorTimes) {
		super();
		this.requestCode = requestCode;
		this.lastErrorTime = lastErrorTime;
		this.errorTimes = errorTimes;
	}
	
	/**
	 * Leaves requestCode null and lastErrorTime and errorTimes at 0.
	 */
	public RequestSharedPreferenceBean() {
		super();
	}

	public String getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public long getLastErrorTime() {
		return lastErrorTime;
	}

	public void setLastErrorTime(long lastErrorTime) {
		this.lastErrorTime = lastErrorTime;
	}

	public int getErrorTimes() {
		return errorTimes;
	}

	public void setErrorTimes(int errorTimes) {
		this.errorTimes = errorTimes;
	}
	/**
	 * 使用Gson将 {@link RequestSharedPreferenceBean}对象解析成为json文件
	 * 
	 * @param bean
	 *            requestBean
	 * @return 返回json字符串文件
	 */
	public static String ParseRequestToGson(RequestSharedPreferenceBean bean)
	{
		// Static, so callers pass the bean in rather than calling it on an instance.
		return GsonUtils.format(bean);
	}
	
	/**
	 * 解析json字符串,转换为 <br>
	 * {@link RequestSharedPreferenceBean}
	 * @param gsonBean  json字符串
	 */
	public static RequestSharedPreferenceBean ParseRequestToBean(String gsonBean)
	{
		return GsonUtils.fromJson(gsonBean, RequestSharedPreferenceBean.class);
	}
		
}
