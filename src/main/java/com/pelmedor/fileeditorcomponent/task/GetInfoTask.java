package com.pelmedor.fileeditorcomponent.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向应用服务查询办公软件（按应用 id）的安装包下载地址
 */
public class GetInfoTask extends JHBaseTask {
	private Context context;
	private String appId;
	private IResultCallBack callBack;
	private String apkUrl;

	public GetInfoTask(Context context, String appId, IResultCallBack callBack) {
		this.context = context;
		this.appId = appId;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JSONObject req = new JSONObject();
			req.put("appId", appId);
			// The configured APPAddress must end with "/", since the path is appended directly.
			String url = AddressConfig.getInstance().getAddress("APPAddress") + "App/GetAppDownloadUrl";
			JSONObject res = new JSONObject(new JHHttpClient().request(url, req.toString()));
			// A missing IsSuccess reads as false, so the server's Message becomes the failure
			// message.
			if (!res.optBoolean("IsSuccess")) {
				throw new JHException(res.optString("Message"));
			}
			// getString throws when DownloadUrl is missing, and that surfaces as a task failure.
			apkUrl = res.getString("DownloadUrl");
		} catch (JSONException e) {
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		callBack.success(apkUrl);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
