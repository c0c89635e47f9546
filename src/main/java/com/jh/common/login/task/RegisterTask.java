/*
 * Submits a registration request and reports the result through a resultCallBack<String>. doTask
 * posts the RegisterReqestDTO as JSON and parses the reply into a RegReturnInfoDTO kept in
 * returnInfo. success then passes on the new user id when registration succeeds, or the server
 * message and status code when it is refused. Network, empty-reply and parse failures become
 * JHExceptions carrying noNetHint or regist_fail text, which fail forwards.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.regisiter.bean.RegReturnInfoDTO;
import com.jh.common.regisiter.bean.RegisterReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

/**
 * 注册任务
 */
public class RegisterTask extends BaseTask {

	/**
	 * Resolved when the task is constructed.
	 */
	private String requestUrl = PublicUrls.register();
	private RegReturnInfoDTO returnInfo = null;
	private Context mContext;
	private RegisterReqestDTO req;
	private resultCallBack<String> callback;

	public RegisterTask(Context context, RegisterReqestDTO requsetDto,
			resultCallBack<String> callback) {
		super();
		req = requsetDto;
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
			// Throwing here and on each failure below means a normal return always leaves
			// returnInfo set.
			throw new JHException(noNetHint());
		}
		try {
			JHHttpClient clinet = ContextDTO.getWebClient();
			String request = clinet.request(requestUrl, GsonUtil.format(req));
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
				// The success payload is the user id from the reply, not its message.
				callback.success(returnInfo.getUserId());
			} else {
				// A status code of "601" and any other code, null included, are forwarded together
				// with the message.
				if (returnInfo.getStatusCode() != null
						&& returnInfo.getStatusCode().equals("601")) {
					callback.failed(returnInfo.getMessage(),
							returnInfo.getStatusCode());
				} else {
					callback.failed(returnInfo.getMessage(),
							returnInfo.getStatusCode());
				}
			}

		}

	}

	@Override
	public void fail(String errorMessage) {

		if (callback != null) {
			// Errors thrown in doTask carry no status code.
			callback.failed(errorMessage);
		}

	}

}
