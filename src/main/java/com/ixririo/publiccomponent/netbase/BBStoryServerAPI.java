package com.ixririo.publiccomponent.netbase;

/**
 * 故事服务的一个请求：地址、请求参数（转成 JSON 发送）。
 * 结果由 BBStoryHttpResponseHandler 回调。
 */
public abstract class BBStoryServerAPI {
	private String relativeUrl;
	/**
	 * Package-private. It is set only by BBStoryHttpResponseHandler's constructor and read by
	 * BBStoryRestClient.
	 */
	BBStoryHttpResponseHandler handler;

	/**
	 * @param relativeUrl BBStoryRestClient.execute 时为故事服务下的相对地址，executeUrl 时为完整地址
	 */
	protected BBStoryServerAPI(String relativeUrl) {
		this.relativeUrl = relativeUrl;
	}

	public String getRelativeUrl() {
		return relativeUrl;
	}

	/** 请求参数，以 JSON 发送 */
	public abstract Object getRequestParams();
}
