/*
 * Fetches a verification code from PublicUrls.getCode, posting the CodeParam as JSON. When the
 * supplied headers are usable, it also attaches the value of the first one as a Cookie. doTask
 * leaves the parsed ReturnAuthCodeDTO in returnInfo for success, which calls callback.success or
 * callback.failed by its isSuccess flag. fail forwards the text of any JHException thrown in
 * doTask.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.CodeParam;
import com.jh.common.regisiter.bean.ReturnAuthCodeDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

import org.apache.http.Header;

public class CodeTask extends BaseTask {
	private String requestUrl = PublicUrls.getCode();

	private ReturnAuthCodeDTO returnInfo = null;
	private Context mContext;
	private CodeParam param;
	private resultCallBack<String> callback;
	/**
	 * Only the first entry is read, as the Cookie value; any further headers are ignored.
	 */
	private Header[] head;

	public CodeTask(Header[] head, Context context, CodeParam param,
			resultCallBack<String> callback) {
		super();

		this.param = param;
		this.callback = callback;
		this.mContext = context;
		this.head = head;
	}

	protected String noNetHint() {

		return mContext.getString(R.string.no_work_no_regist);
	}

	protected String failMessage() {

		return mContext.getString(R.string.get_authcode_fail);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			// Network, null-reply, parse and client-initialisation failures all become
			// JHExceptions carrying noNetHint or get_authcode_fail text.
			throw new JHException(noNetHint());
		}
		try {
			JHHttpClient clinet = ContextDTO.getWebClient();

			// The header is skipped when the array is null or empty, or when its first element is
			// null.
			if (head != null && head.length > 0 && head[0] != null) {
				clinet.addHeader("Cookie", head[0].getValue());
			}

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
			// returnInfo is read without a null check; doTask only returns normally after setting
			// it.
			if (returnInfo.isIsSuccess()) {
				callback.success(returnInfo.getMessage());
			} else {
				// A server refusal reports both the message and the status code.
				callback.failed(returnInfo.getMessage(),returnInfo.getStatusCode());
			}

		}

	}

	@Override
	public void fail(String errorMessage) {

		if (callback != null) {
			// Failures thrown in doTask have no status code, so the one-argument failed is called.
			callback.failed(errorMessage);
		}
	}

}
