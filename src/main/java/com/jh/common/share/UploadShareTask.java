/*
 * Gets a share link for some share content and reports the result through a callback, logging
 * success or failure as an analytics event. doTask first takes the content from the callback, then
 * stops if it is empty, uses the caller's short link if the flag is set, or otherwise posts the
 * share info as JSON and keeps the response's Content. success() passes that content to
 * onShortUrlSuccess and then onTaskSuccess. fail() falls back to the caller's short link or a
 * short-link service, then reports onTaskFail or onShortUrlTaskFail.
 */
package com.jh.common.share;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.control.AppShareController;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.ShareUrls;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;
import com.pelmedor.umeng.UmengConstant;
import com.pelmedor.umeng.UmengUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadShareTask extends BaseTask {

	// 值为true时，直接使用传入的短链，不再请求服务
	private boolean mIsShortUrl = false;
	private String                url;
	private UploadShareInfo       uploadShareInfo;
	private String                content;
	private String                shortUrl;

	private UploadShareInfoCallBack callBack;
	
	
	
	/**
	 * onGetShareContent is asked at the start of doTask for the content to share; the other four
	 * methods report which link ended up usable and whether the task succeeded.
	 */
	public interface UploadShareInfoCallBack{
		void onTaskSuccess();
		
		void onTaskFail();
		
		void onShortUrlSuccess(String content);
		
		void onShortUrlTaskFail();
		
		String onGetShareContent();
	}
	
	public UploadShareTask(UploadShareInfo uploadShareInfo, String shortUrl, UploadShareInfoCallBack callBack) {
		this.url = ShareUrls.ShareURL();
		this.uploadShareInfo = uploadShareInfo;
		this.shortUrl = shortUrl;
		this.callBack = callBack;
	}
	
	public UploadShareTask(UploadShareInfo uploadShareInfo, String shortUrl, UploadShareInfoCallBack callBack, boolean isShortUrl) {
		this.url = ShareUrls.ShareURL();
		this.uploadShareInfo = uploadShareInfo;
		this.shortUrl = shortUrl;
		this.callBack = callBack;
		this.mIsShortUrl = isShortUrl;
	}

	public void doTask() throws JHException {
		
		if (null != callBack) {
			// The callback's content replaces whatever the info object held; with no callback the
			// existing content is kept.
			uploadShareInfo.setContent(callBack.onGetShareContent());
		}
		
		// Returns normally rather than throwing, so content stays unset and doTask does not report
		// this case as a failure.
		if (TextUtils.isEmpty(uploadShareInfo.getContent())) {
			// 分享内容为空，不予通过服务获取短链
			return;
		}

		// 值为true时，直接使用传入的短链
		if (mIsShortUrl) {
			// The constructor's short link becomes the result with no network call, even when it
			// is null or empty.
			content = shortUrl;
			return;
		}

		// 通过服务获取分享短链
		JHHttpClient webClient = null;
		try {
			// If the client is not initialised, the exception is only printed and the null check
			// below ends the task with no result and no exception.
			webClient = ContextDTO.getWebClient();
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}

		if (null == webClient) {
			return;
		}
		webClient.setConnectTimeout(10 * 1000);
		webClient.setReadTimeout(10 * 1000);

		// The serialised info is nested under the key param, e.g. {"param":{...}}.
		String param = "{\"param\":" + GsonUtil.format(uploadShareInfo) + "}";
		String req = webClient.request(url, param);
		JSONObject rjson;
		try {
			rjson = new JSONObject(req);
			// Content is read before Code is checked, so a response with a non-zero code still
			// leaves content set; a missing key throws JSONException and falls through to the
			// throw below.
			content = rjson.getString("Content");
			if (rjson.getString("Code").equals("0") && !TextUtils.isEmpty(content)) {
				return;
			}
		} catch (JSONException e) {
		}
		// Reached on a code other than "0", empty content, a missing key or an unparseable
		// response.
		throw new JHException("get shareurl fail");
	}

	@Override
	public void success() {
		if (null != callBack) {
			// onShortUrlSuccess runs before onTaskSuccess; the analytics event below is sent
			// whether or not a callback exists.
			callBack.onShortUrlSuccess(content);
			callBack.onTaskSuccess();
		}
		
		Map<String , String> umengs = new HashMap<String, String>();
		umengs.put(UmengConstant.share_shareurl_interface, new StringBuilder()
				.append("success_account:").append(ILoginService.getIntance().getAccount())
				.append(",content:").append(content).append("，分享成功").toString());
		UmengUtils.onEvenObject(AppSystem.getInstance().getContext(), UmengConstant.share_task, umengs);
		
		super.success();
	}

	@Override
	public void fail(String errorCode) {
		Map<String , String> umengs = new HashMap<String, String>();
		umengs.put(UmengConstant.share_shareurl_interface, new StringBuilder()
				.append("fail_account:").append(ILoginService.getIntance().getAccount())
						.append(",content:").append(errorCode).append(",分享失败").toString());
		UmengUtils.onEvenObject(AppSystem.getInstance().getContext(),
				UmengConstant.share_task, umengs);
		// The fallback lookup starts before super.fail is called.
		getShortUrl();
		super.fail(errorCode);
	}

	private void getShortUrl() {
		// With no long URL there is nothing to shorten, so only onTaskFail is reported.
		if (TextUtils.isEmpty(uploadShareInfo.getUrl())) {
			if (null != callBack) {
				callBack.onTaskFail();
			}
			return;
		}
		// A short link given to the constructor is reused, so no request is made.
		if (!TextUtils.isEmpty(shortUrl)) {
			if (null != callBack) {
				callBack.onShortUrlSuccess(shortUrl);
				callBack.onTaskFail();
			}
			return;
		}
		StringBuilder address = new StringBuilder();
		// The address is the configured ShareAddr, then "S?link=", then the Base64 of the long
		// URL's bytes in the platform default charset.
		address = address.append(
				AddressConfig.getInstance().getAddress("ShareAddr"))
				.append("S?link=")
				.append(Base64Util.encode(uploadShareInfo.getUrl().getBytes()));
		AppShareController
				.getShortUrlByLongUrl(
						address.toString(),
						new AppShareController.ShortUrlCallback() {

							@Override
							public void onSuccess(String shortUrl) {
								if (null != callBack) {
									callBack.onShortUrlSuccess(shortUrl);
									callBack.onTaskFail();
								}
							}

							@Override
							public void onFail(Exception e) {
								// On this path onTaskFail is not called; only onShortUrlTaskFail
								// is.
								if (null != callBack) {
									callBack.onShortUrlTaskFail();
								}
							}
						});
	}

}
