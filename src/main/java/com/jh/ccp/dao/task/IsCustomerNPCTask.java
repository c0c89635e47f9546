package com.jh.ccp.dao.task;

import com.jh.ccp.bean.IsNPCReqDTO;
import com.jh.ccp.bean.IsNPCResDTO;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;

/**
 * 查询登录用户是否为客户（NPC）用户
 */
public class IsCustomerNPCTask extends CPlusTask {
	private IsNPCReqDTO reqDTO;
	private ITaskCallBack callBack;
	private IsNPCResDTO res;

	public IsCustomerNPCTask(IsNPCReqDTO reqDTO, ITaskCallBack callBack) {
		this.reqDTO = reqDTO;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			res = GsonUtil.parseMessage(client.request(HttpUtils.IS_CUSTOMER_NPC, GsonUtil.format(reqDTO)),
					IsNPCResDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			// Wrapped so the error leaves doTask as the JHException it declares.
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		super.success();
		// callBack is called without a null check, so it must be non-null.
		callBack.success(res);
	}

	@Override
	public void fail(String exceptionMessage) {
		super.fail(exceptionMessage);
		// Routes to fail(Object) with the message string; fail() is never called.
		callBack.fail(exceptionMessage);
	}
}
