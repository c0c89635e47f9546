package com.ixririo.publiccomponent.netbase;

import com.pelmedor.mvpPublicComponentInterface.model.BasicResponse;

/**
 * 把一个请求的结果交给回调；建好后挂在请求上，BBStoryRestClient 执行完时调用
 */
public class BBStoryHttpResponseHandler {
	private BasicResponse.APIFinishCallback callback;

	public BBStoryHttpResponseHandler(BBStoryServerAPI api, BasicResponse.APIFinishCallback callback) {
		this.callback = callback;
		// Building the handler registers it on api. A later handler for the same api replaces this
		// one.
		api.handler = this;
	}

	void onFinish(BasicResponse response, String errorMessage) {
		// The callback may be null. The result is then dropped.
		if (callback != null) {
			callback.onRemoteApiFinish(response, errorMessage);
		}
	}
}
