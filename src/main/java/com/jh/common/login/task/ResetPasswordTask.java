/*
 * Posts a password-reset request and reports the result to a resultCallBack<String>. doTask sends
 * the ResetPasswordParam as JSON and keeps the parsed RegReturnInfoDTO. success hands the reply's
 * user id to the callback, or a failure message, and fail forwards the text of any JHException
 * thrown in doTask. Its error text reuses the regist_fail string.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.ResetPasswordParam;
import com.jh.common.regisiter.bean.RegReturnInfoDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

public class ResetPasswordTask extends BaseTask {

	private String requestUrl = PublicUrls.resetPassword();
	private RegReturnInfoDTO returnInfo = null;
	private Context mContext;
	private ResetPasswordParam param;
	private resultCallBack<String> callback;

	public ResetPasswordTask(Context context, ResetPasswordParam param,
			resultCallBack<String> callback) {
		super();

		this.param = param;
		this.callback = callback;
		this.mContext = context;
	}

	protected String noNetHint() {

		return mContext.getString(R.string.no_work_no_regist);
	}

	protected String failMessage() {

		return mContext.getString(R.string.regist_fail);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			// No network gives noNetHint; a null reply, a null parse result or an uninitialised
			// web client gives failMessage.
			throw new JHException(noNetHint());
		}
		try {
			JHHttpClient clinet = ContextDTO.getWebClient();
			String request = clinet.request(requestUrl, GsonUtil.format(param));
			if (request == null) {

				throw new JHException(failMessage());
			}
			returnInfo = GsonUtil.parseMessage(request, RegReturnInfoDTO.class);

			if (returnInfo == null) {
				throw new JHException(failMessage());
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(failMessage());
		}

	}

	@Override
	public void success() {

		super.success();
		if (callback != null) {
			if (returnInfo.isIsSuccess()) {
				// On success the payload is the user id taken from the reply.
				callback.success(returnInfo.getUserId());
			} else {
				// Only a "601" status code is forwarded with the message. Any other code, null
				// included, is dropped, and the one-argument failed is used instead.
				if (returnInfo.getStatusCode() != null
						&& returnInfo.getStatusCode().equals("601")) {
					callback.failed(returnInfo.getMessage(),
							returnInfo.getStatusCode());
				} else {
					callback.failed(returnInfo.getMessage());
				}
			}

		}

	}

	@Override
	public void fail(String errorMessage) {

		if (callback != null) {
			// Errors thrown in doTask reach the callback here without any status code.
			callback.failed(errorMessage);
		}

	}

}
