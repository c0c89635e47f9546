package com.ixririo.publiccomponent.netbase;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.mvpPublicComponentInterface.model.BasicResponse;

/**
 * 在后台执行故事服务的请求（POST JSON），结果在主线程交给请求的 BBStoryHttpResponseHandler
 */
public class BBStoryRestClient {

	/** 故事服务（MVPAddress）下的相对地址 */
	public static void execute(BBStoryServerAPI api) {
		// The MVPAddress prefix is read on every call.
		executeUrl(api, AddressConfig.getInstance().getAddress("MVPAddress") + api.getRelativeUrl());
	}

	/** 请求自带完整地址 */
	public static void executeUrl(BBStoryServerAPI api) {
		executeUrl(api, api.getRelativeUrl());
	}

	private static void executeUrl(final BBStoryServerAPI api, final String url) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private BasicResponse response;

			@Override
			public void doTask() throws JHException {
				String result = new JHHttpClient().request(url, GsonUtil.format(api.getRequestParams()));
				response = GsonUtil.parseMessage(result, BasicResponse.class);
			}

			@Override
			public void success() {
				// success passes a null error message. fail passes a null response.
				finish(api, response, null);
			}

			@Override
			public void fail(String errorMessage) {
				finish(api, null, errorMessage);
			}
		});
	}

	private static void finish(BBStoryServerAPI api, BasicResponse response, String errorMessage) {
		// An api with no handler still runs, but its result goes nowhere.
		if (api.handler != null) {
			api.handler.onFinish(response, errorMessage);
		}
	}
}
