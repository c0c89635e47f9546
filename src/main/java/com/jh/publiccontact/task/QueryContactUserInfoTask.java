package com.jh.publiccontact.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.publiccontact.callback.IQueryContactUserInfoCallback;
import com.jh.publiccontact.domain.QueryContactUserInfoReq;
import com.jh.publiccontact.domain.QueryContactUserInfoRes;
import com.jh.util.GsonUtil;

/**
 * 从服务器取用户资料
 */
public class QueryContactUserInfoTask extends BaseTask {
	private static final String URL = AddressConfig.getInstance().getCBCAddress()
			+ "Pelmedor.CCP.SV.ContactSV.svc/QueryContactUserInfo";
	private final QueryContactUserInfoReq req;
	private final IQueryContactUserInfoCallback callback;
	private QueryContactUserInfoRes res;

	public QueryContactUserInfoTask(QueryContactUserInfoReq req, IQueryContactUserInfoCallback callback) {
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// The request is sent as the JSON from GsonUtil.format, and the reply is parsed into
			// QueryContactUserInfoRes.
			res = GsonUtil.parseMessage(ContextDTO.getWebClient().request(URL, GsonUtil.format(req)),
					QueryContactUserInfoRes.class);
		} catch (ContextDTO.UnInitiateException e) {
			// An uninitialised web client is rethrown as JHException, the only type doTask
			// declares.
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		callback.queryContactUserInfo(res);
	}

	@Override
	public void fail(String message) {
		// The message is dropped. Null means the request failed, which differs from a reply with
		// IsSuccess false.
		callback.queryContactUserInfo(null);
	}
}
