package com.jh.common.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfo;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 正式登录成功后的组织登录：把登录用户id和登录上下文（ContextDTO 的 JSON）交给组织服务，
 * 结果记入组织登录状态（SharedPreferencesUtil.saveOrgloginState），再回调 ITaskCallBack；
 * 失败时 fail 的参数为错误信息字符串。
 */
public class OrgLoginTask extends BaseTask {

	/**
	 * Built once per task from the configured CBC address.
	 */
	private String requestUrl = AddressConfig.getInstance().getCBCAddress()
			+ "Pelmedor.AMP.CBC.SV.OrganizationSV.svc/OrgLogin";
	private ReturnInfo returnInfo = null;
	private Context mContext;
	private String userId;
	private String contextString;
	private ITaskCallBack callBack;

	/**
	 * @param context 上下文
	 * @param userId 登录用户id
	 * @param contextString 登录上下文 ContextDTO 的 JSON
	 * @param callBack 结果回调
	 */
	public OrgLoginTask(Context context, String userId, String contextString, ITaskCallBack callBack) {
		super();
		this.mContext = context;
		this.userId = userId;
		this.contextString = contextString;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		// With no network the task fails before any request, and fail then records the org login
		// as failed.
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException(mContext.getString(R.string.no_work_no_regist));
		}
		try {
			// An UnInitiateException here turns into the generic login failure in the catch below.
			JHHttpClient client = ContextDTO.getWebClient();
			// The context is already JSON, so it is embedded as an object, not as a string.
			String req = "{\"userId\":\"" + userId + "\",\"appId\":\"" + AppSystem.getInstance().getAppId()
					+ "\",\"contextDTO\":" + (TextUtils.isEmpty(contextString) ? "null" : contextString) + "}";
			// For user u1, app a1 and an empty context, the body is
			// {"userId":"u1","appId":"a1","contextDTO":null}.
			String result = client.request(requestUrl, req);
			// An empty reply, an unparsable reply and IsSuccess false all fail; only the last can
			// carry the server's message.
			if (TextUtils.isEmpty(result)) {
				throw new JHException(mContext.getString(R.string.login_fail));
			}
			returnInfo = GsonUtil.parseMessage(result, ReturnInfo.class);
			if (returnInfo == null) {
				throw new JHException(mContext.getString(R.string.login_fail));
			}
			if (!returnInfo.isIsSuccess()) {
				throw new JHException(TextUtils.isEmpty(returnInfo.getMessage())
						? mContext.getString(R.string.login_fail) : returnInfo.getMessage());
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(mContext.getString(R.string.login_fail));
		}
	}

	@Override
	public void success() {
		super.success();
		// The state is saved before the callback runs, so the callback already sees the new org
		// login state.
		SharedPreferencesUtil.getInstance().saveOrgloginState(true);
		if (callBack != null) {
			callBack.success(returnInfo);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		SharedPreferencesUtil.getInstance().saveOrgloginState(false);
		if (callBack != null) {
			// An empty message is replaced here, so callBack.fail always gets a non-empty string.
			callBack.fail(TextUtils.isEmpty(errorMessage) ? mContext.getString(R.string.login_fail) : errorMessage);
		}
	}
}
