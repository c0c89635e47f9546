package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.regisiter.bean.ReturnAuthCodeDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

import org.apache.http.Header;

/**
 * 凭图形验证码获取短信验证码（激活 C+ 账号时绑定手机，Register/GetValidateCodePhone）。
 * 图形验证码图片响应带回的 Cookie 随请求发送，服务端据此找到那张图片。
 * 服务端拒绝时回调 failed(提示, 状态码)，网络失败时 failed(提示)。
 */
public class GetCaptchaTask extends BaseTask {

	private final Header[] cookies;
	private final Context context;
	private final SecurityCodeReqestDTO param;
	private final resultCallBack<String> callback;
	private ReturnAuthCodeDTO returnInfo;

	public GetCaptchaTask(Header[] cookies, Context context, SecurityCodeReqestDTO param,
			resultCallBack<String> callback) {
		this.cookies = cookies;
		this.context = context;
		this.param = param;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// The network is checked first, so no request is attempted without one; the no-network
		// text becomes the failure message.
		if (!NetStatus.hasNet(context)) {
			throw new JHException(context.getString(R.string.no_work_no_regist));
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// Only the first header from the picture response is used, and its value is sent as
			// the Cookie. Without it the server cannot match the picture code.
			if (cookies != null && cookies.length > 0 && cookies[0] != null) {
				client.addHeader("Cookie", cookies[0].getValue());
			}
			returnInfo = GsonUtil.parseMessage(client.request(PublicUrls.GetValidateCodeActivation(),
					GsonUtil.format(param)), ReturnAuthCodeDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(context.getString(R.string.get_authcode_fail));
		}
		// A null parse result counts as failure, so success() can read returnInfo without a check.
		if (returnInfo == null) {
			throw new JHException(context.getString(R.string.get_authcode_fail));
		}
	}

	@Override
	public void success() {
		// IsSuccess false means the server refused. Both its message and its StatusCode go to
		// failed(msg, status).
		if (returnInfo.isIsSuccess()) {
			callback.success(returnInfo.getMessage());
		} else {
			callback.failed(returnInfo.getMessage(), returnInfo.getStatusCode());
		}
	}

	@Override
	public void fail(String errorMessage) {
		callback.failed(errorMessage);
	}
}
