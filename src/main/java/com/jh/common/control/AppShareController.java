package com.jh.common.control;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.net.JHHttpClient;

/**
 * 分享短链接：GET 短链接服务的地址（ShareAddr + "S?link=" + Base64 长链接），回复正文就是短链接
 */
public class AppShareController {

	public interface ShortUrlCallback {
		void onSuccess(String shortUrl);

		void onFail(Exception e);
	}

	/**
	 * 在后台线程请求，结果在主线程回调
	 */
	public static void getShortUrlByLongUrl(final String address, final ShortUrlCallback callback) {
		// The handler is bound to the main looper, so callbacks run on the main thread whichever
		// thread calls this.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String shortUrl = null;
				Exception error = null;
				try {
					shortUrl = new JHHttpClient().request(address, null);
				} catch (Exception e) {
					error = e;
				}
				// The quotes are stripped, so a reply sent as a JSON string literal yields the
				// bare link.
				final String result = shortUrl == null ? null : shortUrl.replace("\"", "").trim();
				// An empty reply without an exception is still a failure, so onSuccess never
				// receives null or an empty string.
				final Exception failure = TextUtils.isEmpty(result) && error == null ? new Exception("no short url") : error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callback.onSuccess(result);
						} else {
							callback.onFail(failure);
						}
					}
				});
			}
		}, "AppShareController").start();
	}
}
