package com.jh.network.netconent;

import android.util.Log;

import com.jh.network.exception.JHException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * jhtool 网络任务（CommonHttpTask / CommonHttpGetTask）使用的 HTTP 客户端：
 * 按 RequestType 发送 JSON 文本（默认 application/json; charset=utf-8），把状态码回调给 HttpCodeImpl，
 * 2xx 返回响应文本。网络异常按 retryTimes 重试；其余失败抛出 com.jh.network.exception.JHException。
 * 401 只有在 setThrow401(true) 时算失败，否则照常返回响应文本，由调用方按状态码处理。
 */
public class JHHttpsClient {

	private static final String TAG = "JHHttpsClient";

	/**
	 * 接口数据的格式：JSON，或 WWW（application/x-www-form-urlencoded 表单）。
	 */
	public enum DATAFORMAT {
		JSON, WWW
	}

	/** 当前用户 id，只用于失败日志 */
	private String userid;
	private HashMap<String, String> headers = new HashMap<String, String>();
	/** 网络异常时最多尝试的次数（含第一次） */
	private int retryTimes = 3;
	private int connectTimeout = 15 * 1000;
	/**
	 * Reads time out after 15 s here, while JHHttpClient uses 30 s.
	 */
	private int readTimeout = 15 * 1000;
	private boolean throw401 = false;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void setThrow401(boolean throw401) {
		this.throw401 = throw401;
	}

	/**
	 * GET 请求，返回原始响应文本。
	 */
	public HttpResult getContentRaw(String url, HttpCodeImpl httpCode) throws JHException {
		HttpResult result = new HttpResult();
		result.content = execute(url, null, RequestType.GET, httpCode);
		return result;
	}

	/**
	 * 按 type 发送 body（GET 不带请求体；POST、PUT 的 body 为 null 时发空内容），返回响应文本。
	 */
	public String request(String url, String body, RequestType type, HttpCodeImpl httpCode) throws JHException {
		// A null type is sent as POST.
		return execute(url, body, type == null ? RequestType.POST : type, httpCode);
	}

	private String execute(String url, String body, RequestType type, HttpCodeImpl httpCode) throws JHException {
		Request request = buildRequest(url, body, type);
		OkHttpClient client = new JHOkHttpClient().getClient(connectTimeout, readTimeout);
		// Zero or a negative value still makes one attempt. Only an IOException leads to another
		// attempt.
		int times = retryTimes > 0 ? retryTimes : 1;
		IOException lastError = null;
		for (int i = 0; i < times; i++) {
			Response response = null;
			try {
				response = client.newCall(request).execute();
				ResponseBody responseBody = response.body();
				// The body is read in full before the status check, using the response charset or
				// UTF-8.
				String content = responseBody == null ? "" : responseBody.string();
				int code = response.code();
				if (httpCode != null) {
					// The caller sees the code even when an exception follows.
					httpCode.setHttpCode(code);
				}
				if (code == 401 && throw401) {
					logFailure(url, "HTTP 401", null);
					throw new JHException("登录已失效，请重新登录");
				}
				// 401 is excluded here, so with throw401 off its body is returned. Example: 404
				// gives "服务器返回错误：404".
				if (code != 401 && (code < 200 || code >= 300)) {
					logFailure(url, "HTTP " + code, null);
					throw new JHException("服务器返回错误：" + code);
				}
				return content;
			} catch (IOException e) {
				lastError = e;
			} finally {
				if (response != null) {
					response.close();
				}
			}
		}
		logFailure(url, "network error", lastError);
		throw new JHException("网络连接失败，请稍后重试");
	}

	private Request buildRequest(String url, String body, RequestType type) throws JHException {
		try {
			Request.Builder builder = new Request.Builder().url(url);
			String contentType = JHOkHttpClient.applyHeaders(builder, headers);
			if (type == RequestType.GET) {
				builder.get();
			} else if (type == RequestType.DELETE && body == null) {
				builder.delete();
			} else {
				// 本机不支持的字符集由 Charset.forName 抛出 IllegalArgumentException，同样按无效请求处理
				Charset charset = Charset.forName(JHOkHttpClient.charsetName(contentType));
				// A null body for POST or PUT becomes empty content, because OkHttp requires a
				// body for those methods.
				byte[] bytes = (body == null ? "" : body).getBytes(charset);
				// The method is the enum name, so PUT sends "PUT".
				builder.method(type.name(), RequestBody.create(MediaType.parse(contentType), bytes));
			}
			return builder.build();
		} catch (IllegalArgumentException e) {
			// 地址不是合法的 http(s) 地址，或请求头含非法字符
			logFailure(url, "bad request", e);
			throw new JHException("请求地址无效");
		}
	}

	private void logFailure(String url, String reason, Throwable t) {
		int index = url == null ? -1 : url.indexOf('?');
		// The query is stripped before logging. A null url is logged as "null".
		String path = index >= 0 ? url.substring(0, index) : url;
		Log.w(TAG, "request failed: " + reason + ", url=" + path + ", userid=" + userid, t);
	}
}
