package com.ixririo.publiccomponent.comment.net;

import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.jh.common.app.application.AddressConfig;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报新版多媒体文章：发到新闻服务（INFOAddress），带上整条文章。type 同 ReportStoryAPI
 */
public class NewReportStoryAPI extends BBStoryServerAPI {
	private String appId;
	private MediaDTO story;
	private int type;

	public NewReportStoryAPI(String appId, MediaDTO story, int type) {
		// This is a full address, so run the request with BBStoryRestClient.executeUrl, not
		// execute.
		super(AddressConfig.getInstance().getAddress("INFOAddress") + "News/ReportNews");
		this.appId = appId;
		this.story = story;
		this.type = type;
	}

	@Override
	public Object getRequestParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("AppId", appId);
		// The whole MediaDTO is turned into JSON with the other parameters, not just its id.
		params.put("News", story);
		params.put("ReportType", type);
		return params;
	}
}
