/*
 * Sends a verification-code check as JSON and reports the parsed ReturnAuthCodeDTO to a
 * resultCallBack. doTask performs the request and keeps the reply in returnInfo; success reads
 * that reply afterwards, and fail forwards the error text of the JHException.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.CheckCodeParam;
import com.jh.common.regisiter.bean.ReturnAuthCodeDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

public class CheckCodeTask extends BaseTask {

	private String requestUrl = PublicUrls.checkCode();
	private ReturnAuthCodeDTO returnInfo = null;
	private Context mContext;
	private CheckCodeParam param;
	private resultCallBack<String> callback;

	public CheckCodeTask(Context context, CheckCodeParam param,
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

		return mContext.getString(R.string.get_authcode_fail);
	}

	@Override
	public void doTask() throws JHException {
		// Each failure throws a JHException whose text reaches fail: no network gives noNetHint,
		// while a null reply, a null parse result or an uninitialised web client gives
		// failMessage.
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException(noNetHint());
		}
		try {
			JHHttpClient clinet = ContextDTO.getWebClient();
			String request = clinet.request(requestUrl, GsonUtil.format(param));
			if (request == null) {

				throw new JHException(failMessage());
			}
			returnInfo = GsonUtil.parseMessage(request,
					ReturnAuthCodeDTO.class);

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
		// returnInfo is checked for null here as well, so when no parsed reply exists neither
		// callback method is called. A rejected code goes to the one-argument failed, without the
		// status code.
		if (callback != null&&returnInfo!=null) {
			if (returnInfo.isIsSuccess()) {
				callback.success(returnInfo.getMessage());
			} else {
				callback.failed(returnInfo.getMessage());
			}

		}

	}

	@Override
	public void fail(String errorMessage) {

		if (callback != null) {
			// Uses the two-argument failed with an empty status code, unlike the rejection path in
			// success.
			callback.failed(errorMessage,"");
		}
	}

}
