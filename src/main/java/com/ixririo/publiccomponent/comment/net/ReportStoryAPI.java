package com.ixririo.publiccomponent.comment.net;

import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报故事（故事服务）。type：0 其他，1 违法，2 不实，3 侵权
 */
public class ReportStoryAPI extends BBStoryServerAPI {
	private String appId;
	private String storyId;
	private int type;

	public ReportStoryAPI(String appId, String storyId, int type) {
		// A relative path. BBStoryRestClient.execute prefixes it with MVPAddress.
		super("Story/ReportStory");
		this.appId = appId;
		this.storyId = storyId;
		this.type = type;
	}

	@Override
	public Object getRequestParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("AppId", appId);
		params.put("StoryId", storyId);
		// Not range-checked here. Any int is sent as given.
		params.put("ReportType", type);
		return params;
	}
}
