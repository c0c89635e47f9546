package com.jh.common.regisiter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;
import com.jh.utils.PublicUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图形验证码：显示服务端生成的验证码图片（PublicUrls.GetValidateCodePwd），点击本控件或调用 notifyClick 时换一张。
 */
public class PasswordCaptchaViewNew extends LinearLayout implements View.OnClickListener {

	/**
	 * The same 15 s limit applies to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;

	private ImageView captchaView;

	public PasswordCaptchaViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setGravity(Gravity.CENTER);
		captchaView = new ImageView(context);
		captchaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(captchaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		loadCaptcha();
	}

	/**
	 * 重新获取验证码图片
	 */
	public void notifyClick() {
		loadCaptcha();
	}

	/**
	 * Each call queues a separate download. Nothing cancels an earlier one still running.
	 */
	private void loadCaptcha() {
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private Bitmap bitmap;

			@Override
			public void doTask() throws JHException {
				HttpURLConnection connection = null;
				InputStream in = null;
				try {
					connection = (HttpURLConnection) new URL(PublicUrls.GetValidateCodePwd()).openConnection();
					connection.setConnectTimeout(TIMEOUT);
					connection.setReadTimeout(TIMEOUT);
					// Caching is off so every load fetches a new picture instead of a stored copy.
					connection.setUseCaches(false);
					// Any status other than 200 fails the task, and the picture already shown
					// stays.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new JHException("captcha: HTTP " + connection.getResponseCode());
					}
					in = connection.getInputStream();
					// decodeStream gives null for data it cannot decode as an image, and that
					// counts as failure.
					bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null) {
						throw new JHException("captcha: not an image");
					}
				} catch (IOException e) {
					throw new JHException(e);
				} finally {
					// Errors on close are ignored. The stream and the connection are released on
					// every path, including failures.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}

			@Override
			public void success() {
				captchaView.setImageBitmap(bitmap);
			}
		});
	}
}
