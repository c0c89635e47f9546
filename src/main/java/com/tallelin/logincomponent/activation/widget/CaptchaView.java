package com.tallelin.logincomponent.activation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;
import com.jh.utils.PublicUrls;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 激活界面的图形验证码（PublicUrls.GetValidateCode）：创建和点击时换一张，并保存图片响应带回的 Cookie，
 * 获取短信验证码时随请求发送。
 */
public class CaptchaView extends ImageView implements View.OnClickListener {

	/**
	 * Written on the worker thread and read from the UI thread; volatile makes the new value
	 * visible.
	 */
	private volatile Header[] resCookie;

	public CaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		// Loads a first image as soon as the view is inflated.
		getCaptchaPic();
	}

	@Override
	public void onClick(View v) {
		getCaptchaPic();
	}

	/** 图片响应的 Cookie，还没有时为 null */
	public Header[] getResCookie() {
		return resCookie;
	}

	public void getCaptchaPic() {
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private Bitmap bitmap;

			@Override
			public void doTask() throws JHException {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(PublicUrls.GetValidateCode())
							.openConnection();
					connection.setUseCaches(false);
					// Reading a header opens the connection, so the cookie comes from the same
					// response as the image.
					String cookie = connection.getHeaderField("Set-Cookie");
					InputStream in = connection.getInputStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (cookie != null) {
						// Only the name=value part is kept, e.g. "SID=abc; path=/" gives
						// "SID=abc". Without Set-Cookie the previous value stays.
						resCookie = new Header[] {new BasicHeader("Cookie", cookie.split(";")[0])};
					}
				} catch (IOException e) {
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				// bitmap is null if decoding failed, which clears the image.
				setImageBitmap(bitmap);
			}
		});
	}
}
