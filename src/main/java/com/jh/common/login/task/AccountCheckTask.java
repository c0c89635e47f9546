/*
 * Posts an account-check request as JSON and reports the server's reply to a resultCallBack.
 * doTask runs the request and keeps the parsed ReturnAuthCodeDTO in returnInfo. success then reads
 * that field and calls callback.success or callback.failed according to its isSuccess flag, while
 * fail passes on the text of the JHException thrown in doTask.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.AccountCheckParam;
import com.jh.common.regisiter.bean.ReturnAuthCodeDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

public class AccountCheckTask extends BaseTask {
	/**
	 * Resolved once, when the task is constructed, not on each run.
	 */
	private String requestUrl = PublicUrls.accountCheck();
	private ReturnAuthCodeDTO returnInfo = null;
	private Context mContext;
	private AccountCheckParam param;
	private resultCallBack<String> callback;

	public AccountCheckTask(Context context, AccountCheckParam param,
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
		// Every failure path throws a JHException: no network gives noNetHint, while a null reply,
		// a null parse result or an uninitialised web client gives failMessage. So a normal return
		// always leaves returnInfo non-null.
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
		if (callback != null) {
			// A refusal from the server still ends here, and its message and status code go to the
			// two-argument failed.
			if (returnInfo.isIsSuccess()) {
				callback.success(returnInfo.getMessage());
			} else {
				callback.failed(returnInfo.getMessage(),
						returnInfo.getStatusCode());
			}

		}

	}

	@Override
	public void fail(String errorMessage) {

		if (callback != null) {
			// Errors from doTask arrive without a status code, so the one-argument failed is used.
			callback.failed(errorMessage);
		}
	}

}
