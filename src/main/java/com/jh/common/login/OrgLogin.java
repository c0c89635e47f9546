package com.jh.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.ReturnInfo;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.login.task.OrgLoginTask;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

/**
 * 组织应用（appId.xml 的 isorg 不为 0）正式登录成功后的授权登录：
 * 在登录线程里同步执行 OrgLoginTask，通过后把登录用户id记为组织验证标志（SharedPreferencesUtil.saveCheckOrg），
 * 失败时标志保持登录前清空的值。授权登录失败不影响本次应用登录。
 */
public class OrgLogin {

	/**
	 * @param returnInfo 登录接口的返回结果，包含登录上下文
	 */
	public static void orgLogin(ReturnInfo returnInfo) {
		// With no result or no user id, the method returns without touching the stored check flag.
		if (returnInfo == null || returnInfo.getContextDTO() == null) {
			return;
		}
		ContextDTO contextDTO = returnInfo.getContextDTO();
		final String userId = contextDTO.getLoginUserID();
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		Context context = AppSystem.getInstance().getContext();
		OrgLoginTask task = new OrgLoginTask(context, userId, GsonUtil.format(contextDTO), new ITaskCallBack() {
			@Override
			public void success(Object result) {
				SharedPreferencesUtil.getInstance().saveCheckOrg(userId);
			}

			@Override
			public void fail(Object error) {
			}
		});
		// The task runs inline on the caller's thread instead of being queued. success() runs only
		// when doTask did not throw.
		try {
			task.doTask();
			task.success();
		} catch (JHException e) {
			e.printStackTrace();
			// Only JHException is caught here; any other exception from doTask reaches the caller.
			// Failure leaves the flag as it was.
			task.fail(e.getMessage());
		}
	}
}
