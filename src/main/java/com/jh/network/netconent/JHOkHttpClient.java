package com.jh.network.netconent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 进程内共用的 OkHttpClient（共用连接池和线程池）。需要别的超时时间时，
 * 在它的基础上 newBuilder() 派生，不要各自 new OkHttpClient()。
 */
public class JHOkHttpClient {

	private static OkHttpClient sharedClient;

	public OkHttpClient getClient() {
		synchronized (JHOkHttpClient.class) {
			if (sharedClient == null) {
				sharedClient = new OkHttpClient.Builder()
						.connectTimeout(30, TimeUnit.SECONDS)
						.readTimeout(60, TimeUnit.SECONDS)
						.writeTimeout(60, TimeUnit.SECONDS)
						.build();
			}
			return sharedClient;
		}
	}
}
