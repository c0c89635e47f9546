package com.ixririo.publiccomponent.pay.control;

import android.content.Context;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收费故事：播放前问故事服务这条故事是否收费、当前用户是否已购买；免费或已购买时放行。
 */
public class PayManager {
	/**
	 * Lazily created singleton with no state. Each check starts its own task.
	 */
	private static PayManager instance;

	public interface PayVerify {
		/** 可以播放 */
		void sucess();
	}

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * @param isDownload 为下载而查（提示文字不同）
	 */
	public void storyPlayDeal(final Context context, final String categoryId, String name, String coverUrl,
			final String storyId, int mediaType, final PayVerify verify, final boolean isDownload) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private boolean free;

			@Override
			public void doTask() throws JHException {
				try {
					JSONObject req = new JSONObject();
					req.put("CategoryId", categoryId);
					req.put("StoryId", storyId);
					// The check is made for the last logged-in user.
					req.put("UserId", ILoginService.getIntance().getLastUserId());
					JSONObject res = new JSONObject(new JHHttpClient().request(
							AddressConfig.getInstance().getAddress("MVPAddress") + "Story/GetPayState", req.toString()));
					// A missing key reads as false, so a story with no NeedPay key counts as free.
					// NeedPay true with HasPaid false blocks playback.
					free = !res.optBoolean("NeedPay") || res.optBoolean("HasPaid");
				} catch (JSONException e) {
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				if (free) {
					// verify is called only when playback is allowed. A blocked check or a failure
					// shows a toast instead.
					verify.sucess();
				} else {
					Toast.makeText(context, isDownload ? "购买后才能下载" : "购买后才能播放", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void fail(String errorMessage) {
				Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
