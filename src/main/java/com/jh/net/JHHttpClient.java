package com.jh.net;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.net.bean.UploadErrForReq;
import com.jh.network.netconent.JHOkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 框架的 HTTP 客户端。request(url, body) 把 body（JSON 文本，默认 application/json; charset=utf-8）
 * POST 出去并返回响应文本，body 为 null 时发 GET。网络异常按 retryTimes 重试；
 * 401 时交给全局的 session 处理器，设置了 setThrow401(true) 则抛出 SessionInvalidException；
 * 其他非 2xx 状态码抛出 ResponseErrorException。抛出的异常都派生自非受检的 JHIOException。
 */
public class JHHttpClient {

	private static final String CONTENT_TYPE = "Content-Type";

	/**
	 * Static and shared by every instance: the last call to setErrForReq wins, and null turns
	 * reporting off.
	 */
	private static IUpLoadErrForReq errForReq;
	private static SessionInvalideHandler sessionHandler;

	/**
	 * One instance should run one request at a time, because each request resets and overwrites
	 * response.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	/** 网络异常时最多尝试的次数（含第一次） */
	private int retryTimes = 3;
	/**
	 * Both values are in milliseconds. Through getClient, readTimeout also sets the write timeout.
	 */
	private int connectTimeout = 15 * 1000;
	private int readTimeout = 30 * 1000;
	private boolean throw401 = false;
	/** 最近一次请求的响应，响应体已读完并关闭，只用来看状态码和响应头 */
	private Response response;

	/**
	 * session 失效（服务器返回 401）时的处理器，由应用注册。
	 */
	public interface SessionInvalideHandler {
		/** 设置了 setThrow401(true) 的请求遇到 401，即将抛出 SessionInvalidException */
		void process();

		/** 普通请求遇到 401：url 为请求地址，errortype 为状态码 */
		void handleRequest(String url, int errortype);
	}

	/**
	 * 服务器返回了非 2xx 的状态码（401 见 SessionInvalidException）。
	 */
	public static class ResponseErrorException extends JHIOException {

		private static final long serialVersionUID = 1L;

		private final int errorCode;

		public ResponseErrorException(int errorCode, String message) {
			// Example: 500 with "Internal Server Error" gives "HTTP 500 Internal Server Error"; a
			// null message gives just "HTTP 500".
			super("HTTP " + errorCode + (message == null ? "" : " " + message));
			this.errorCode = errorCode;
		}

		public int getErrorCode() {
			return errorCode;
		}
	}

	public static void setErrForReq(IUpLoadErrForReq err) {
		errForReq = err;
	}

	public static void setSessionHandler(SessionInvalideHandler handler) {
		sessionHandler = handler;
	}

	/**
	 * 读完整个流并关闭它。
	 */
	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8 * 1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// in is closed even when reading throws.
			in.close();
		}
		return out.toByteArray();
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	/**
	 * 用给定的请求头替换之前设置的全部请求头。
	 */
	public void setHeaders(HashMap<String, String> headers) {
		// The map is copied, so later changes by the caller do not reach this client. null clears
		// all headers.
		this.headers = headers == null ? new HashMap<String, String>()
				: new HashMap<String, String>(headers);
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
	 * 最近一次请求的响应；还没有请求过或没拿到响应（网络异常）时为 null。
	 */
	public Response getResponse() {
		return response;
	}

	public String request(String url, String body) {
		return request(url, body, false);
	}

	/**
	 * 同 request，但要求服务器 gzip 压缩响应并在本地解压。
	 */
	public String requestGzip(String url, String body) {
		return request(url, body, true);
	}

	/**
	 * @param gzip 为 true 时发送 Accept-Encoding: gzip，并自行解压 gzip 响应
	 */
	public String request(String url, String body, boolean gzip) {
		// Cleared first so that a failed request never shows the previous request's response.
		response = null;
		Context context = AppSystem.getInstance().getContext();
		// With no context the check is skipped. hasNet also returns true when it cannot tell, so
		// only a confirmed lack of network throws.
		if (context != null && !NetStatus.hasNet(context)) {
			throw new NoNetWorkException();
		}
		Request request = buildRequest(url, body, gzip);
		OkHttpClient client = new JHOkHttpClient().getClient(connectTimeout, readTimeout);
		// Taken once, so the reported costTime covers every retry.
		long start = System.currentTimeMillis();
		// Zero or a negative value still makes one attempt. 3 means up to three attempts, with no
		// delay between them.
		int times = retryTimes > 0 ? retryTimes : 1;
		IOException lastError = null;
		for (int i = 0; i < times; i++) {
			Response resp = null;
			try {
				resp = client.newCall(request).execute();
				byte[] data = readBody(resp, gzip);
				// Set only after the body is fully read, so a read failure leaves getResponse
				// null.
				response = resp;
				// Only an IOException from the call or the body read is caught and retried.
				return handleResponse(url, request.method(), resp, data, start);
			} catch (IOException e) {
				lastError = e;
			} finally {
				if (resp != null) {
					// Closed on every path, including the response kept in response.
					resp.close();
				}
			}
		}
		// The query string is stripped from the message and the report, so URL parameters stay out
		// of logs.
		JHNetIOException error = new JHNetIOException("Request failed: " + stripQuery(url), lastError);
		// Code 0 marks a failure where no response was received.
		report(url, request.method(), 0, error.getMessage(), start, lastError);
		throw error;
	}

	private Request buildRequest(String url, String body, boolean gzip) {
		try {
			Request.Builder builder = new Request.Builder().url(url);
			// Content-Type from headers is used for the body, not sent as a header. The default is
			// JSON in UTF-8.
			String contentType = JHOkHttpClient.applyHeaders(builder, headers);
			if (gzip) {
				builder.header("Accept-Encoding", "gzip");
			}
			if (body == null) {
				builder.get();
			} else {
				Charset charset = charsetOf(contentType);
				// Encoded in the Content-Type charset. For example, "text/plain; charset=GBK"
				// sends GBK bytes.
				builder.post(RequestBody.create(MediaType.parse(contentType), body.getBytes(charset)));
			}
			return builder.build();
		} catch (IllegalArgumentException e) {
			// 地址不是合法的 http(s) 地址，或请求头含非法字符
			throw new JHNetIOException("Bad request: " + stripQuery(url), e);
		}
	}

	private static byte[] readBody(Response resp, boolean gzip) throws IOException {
		ResponseBody responseBody = resp.body();
		// A length of 0 gives an empty body. An unknown length (-1) is still read.
		if (responseBody == null || responseBody.contentLength() == 0) {
			return new byte[0];
		}
		InputStream in = responseBody.byteStream();
		// 自己加了 Accept-Encoding 时 OkHttp 不再自动解压
		if (gzip && "gzip".equalsIgnoreCase(resp.header("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		// readStream closes the gzip stream, and the body stream along with it.
		return readStream(in);
	}

	private String handleResponse(String url, String method, Response resp, byte[] data, long start) {
		int code = resp.code();
		// A 401 is never passed to the error reporter.
		if (code == 401) {
			if (throw401) {
				if (sessionHandler != null) {
					sessionHandler.process();
				}
				throw new SessionInvalidException(stripQuery(url));
			}
			// 普通请求照常返回响应内容，调用方可用 getResponse().code() 判断
			if (sessionHandler != null) {
				sessionHandler.handleRequest(url, code);
			}
		} else if (code < 200 || code >= 300) {
			// Reported with its status code before it is thrown.
			ResponseErrorException error = new ResponseErrorException(code, resp.message());
			report(url, method, code, error.getMessage(), start, null);
			throw error;
		}
		// Decoded with the response charset, or UTF-8 when none is declared. An empty body gives
		// "".
		return new String(data, charsetOf(resp.header(CONTENT_TYPE)));
	}

	/**
	 * 取 Content-Type 里的 charset，没有时用 UTF-8；本机不支持时抛出 JHUnsupportedEncodingException。
	 */
	private static Charset charsetOf(String contentType) {
		String name = JHOkHttpClient.charsetName(contentType);
		try {
			// Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException.
			// Both are IllegalArgumentException subclasses.
			return Charset.forName(name);
		} catch (IllegalArgumentException e) {
			throw new JHUnsupportedEncodingException(name);
		}
	}

	private static String stripQuery(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		return index >= 0 ? url.substring(0, index) : url;
	}

	/**
	 * 交给应用注册的上报回调；上报本身出错不影响请求结果。
	 */
	private static void report(String url, String method, int code, String message, long start, Throwable t) {
		// Read once into a local, so a concurrent setErrForReq(null) cannot cause a null call.
		IUpLoadErrForReq callback = errForReq;
		if (callback == null) {
			return;
		}
		try {
			UploadErrForReq errReq = new UploadErrForReq();
			errReq.setUrl(stripQuery(url));
			errReq.setMethod(method);
			errReq.setCode(code);
			errReq.setErrMsg(message);
			errReq.setTime(System.currentTimeMillis());
			errReq.setCostTime(errReq.getTime() - start);
			// A throwable means no response arrived. null means the server returned an error
			// status.
			if (t != null) {
				callback.upLoadErrForTA(errReq, t);
			} else {
				callback.upLoadErr(errReq);
			}
		} catch (Throwable ignored) {
		}
	}
}
