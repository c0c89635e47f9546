package com.jh.network.netconent;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 进程内共用的 OkHttpClient（共用连接池和线程池）。需要别的超时时间时，
 * 用 getClient(connectTimeout, readTimeout) 在它的基础上派生，不要各自 new OkHttpClient()。
 * 另有 JHHttpClient 与 JHHttpsClient 共用的请求头、字符集处理。
 */
public class JHOkHttpClient {

	private static final String CONTENT_TYPE = "Content-Type";
	private static final String DEFAULT_CONTENT_TYPE = "application/json; charset=utf-8";
	private static final String DEFAULT_CHARSET = "UTF-8";

	private static OkHttpClient sharedClient;

	public OkHttpClient getClient() {
		// Locked on the class so concurrent first calls build only one client.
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

	/**
	 * 共用客户端的派生：连接超时 connectTimeout，读写超时 readTimeout（毫秒）
	 */
	public OkHttpClient getClient(int connectTimeout, int readTimeout) {
		// newBuilder shares the connection pool and dispatcher of the shared client. The write
		// timeout follows readTimeout.
		return getClient().newBuilder()
				.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.build();
	}

	/**
	 * 把请求头设到 builder 上（键或值为 null 的跳过）；Content-Type 不设，而是返回给调用方用于请求体。
	 *
	 * @return headers 中的 Content-Type，没有时为 application/json; charset=utf-8
	 */
	public static String applyHeaders(Request.Builder builder, Map<String, String> headers) {
		String contentType = DEFAULT_CONTENT_TYPE;
		// headers must not be null. If several keys match Content-Type in any case, the last one
		// in HashMap order wins.
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (key == null || value == null) {
				continue;
			}
			if (CONTENT_TYPE.equalsIgnoreCase(key)) {
				contentType = value;
			} else {
				// header() replaces an earlier value with the same name.
				builder.header(key, value);
			}
		}
		return contentType;
	}

	/**
	 * Content-Type 里的 charset 名，没有时为 UTF-8
	 */
	public static String charsetName(String contentType) {
		String name = DEFAULT_CHARSET;
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String param = part.trim();
				// Example: "text/html; Charset=\"GBK\"" gives "GBK". A later charset parameter
				// wins.
				if (param.toLowerCase(Locale.US).startsWith("charset=")) {
					name = param.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return name;
	}
}
