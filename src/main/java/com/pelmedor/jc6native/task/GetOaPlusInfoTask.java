package com.pelmedor.jc6native.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用网页授权码换取 OA+ 用户数据：POST C+ 域名 + "api/login/getOaPlusInfo"，{"appId","code"}
 */
public class GetOaPlusInfoTask extends JHBaseTask {

	private ICallBack<String> callBack;
	private Context context;
	private String appId;
	private String code;
	private String result;

	public GetOaPlusInfoTask(ICallBack<String> callBack, Context context, String appId, String code) {
		this.callBack = callBack;
		this.context = context;
		this.appId = appId;
		this.code = code;
	}

	@Override
	public void doTask() throws JHException {
		Map<String, String> body = new HashMap<String, String>();
		body.put("appId", appId);
		body.put("code", code);
		JHHttpClient client = new JHHttpClient();
		client.setRetryTimes(1);
		// The domain must end with "/", since the path is appended directly.
		result = client.request(CommonUtils.getDomain() + "api/login/getOaPlusInfo", GsonUtil.format(body));
	}

	@Override
	public void success() {
		callBack.success(result);
	}

	@Override
	public void fail(String errorMessage) {
		// The network is checked when fail runs, so isNetError reflects the state at that moment.
		callBack.fail(errorMessage, !NetworkUtils.isNetworkAvailable(context));
	}
}
