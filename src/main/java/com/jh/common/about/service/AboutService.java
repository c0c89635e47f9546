package com.jh.common.about.service;

import com.jh.common.app.application.ApprovalAddress;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.bean.UpdateReq;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

/**
 * 版本服务：向更新地址（ApprovalAddress.getUpdateUrl()）查询最新版本与应用是否有效。
 * <p>
 * 请求以 POST 发送 JSON {"updateReq": UpdateReq}，回复为 UpdateReponse 的 JSON
 * （IsSuccess、NewVersion、DownLoadUrl、IsValidApp、IsPublish、UpdateType 等）。
 */
public class AboutService {

	private static final String PARAM_NAME = "updateReq";

	/**
	 * 查询版本信息（在后台线程调用）
	 *
	 * @return 版本信息；回复为空或无法解析时为 null
	 * @throws com.jh.net.JHIOException 无网络、请求失败或服务器返回错误码（非受检）
	 */
	public UpdateReponse getVersion(UpdateReq req) {
		String url = ApprovalAddress.getInstance().getUpdateUrl();
		// Produces {"updateReq":{…}}. The key must stay updateReq, matching the request format
		// above.
		String body = "{\"" + PARAM_NAME + "\":" + GsonUtil.format(req) + "}";
		String result = new JHHttpClient().request(url, body);
		// Returns null for an empty or unparseable reply, so callers must check.
		return GsonUtil.parseMessage(result, UpdateReponse.class);
	}
}
