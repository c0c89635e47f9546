package com.jh.getcode;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.common.utils.ReplaceInitWebParameters.ReplaceCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 为当前登录用户获取网页授权码（code）。网页地址带 state=STATE#JHChat_redirect 时，
 * 用授权码替换 state 参数后再打开（见 ReplaceInitWebParameters）。
 * <p>
 * 在 JHTaskExecutor 的后台线程请求：POST CBC 地址 + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetCode"，
 * 请求体 {"userId":"...","appId":"..."}，返回 GetCodeResponseDTO。结果在主线程回调。
 */
public class GetCodeManager {

	private static final String SERVICE = "Pelmedor.AMP.CBC.SV.UserSV.svc/GetCode";

	/**
	 * 获取授权码
	 * 
	 * @param callBack 成功时 success(返回)，失败时 fail(错误信息)；可以为 null（只发请求）
	 */
	public static void getCode(final ReplaceCallBack callBack) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {

			private GetCodeResponseDTO response;

			@Override
			public void doTask() throws JHException {
				// Checked in the background task, so a logged-out user gets fail("not login") on
				// the main thread and no request is sent.
				String userId = ContextDTO.getCurrentUserId();
				if (TextUtils.isEmpty(userId)) {
					throw new JHException("not login");
				}
				Map<String, String> body = new HashMap<String, String>();
				body.put("userId", userId);
				body.put("appId", AppSystem.getInstance().getAppId());
				// Both library exceptions are rewrapped so that doTask only ever throws
				// JHException.
				try {
					JHHttpClient client = ContextDTO.getWebClient();
					String result = client.request(AddressConfig.getInstance().getCBCAddress() + SERVICE,
							GsonUtil.format(body));
					response = GsonUtil.parseMessage(result, GetCodeResponseDTO.class);
				} catch (UnInitiateException e) {
					throw new JHException(e);
				} catch (JHIOException e) {
					throw new JHException(e.getMessage());
				}
				if (response == null) {
					throw new JHException("empty response");
				}
				// A success flag with an empty code is also treated as failure, so success is not
				// reported without a code.
				if (!response.isSuccess() || TextUtils.isEmpty(response.getCode())) {
					throw new JHException(response.getMessage());
				}
			}

			@Override
			public void success() {
				if (callBack != null) {
					callBack.success(response);
				}
			}

			@Override
			public void fail(String errorMessage) {
				if (callBack != null) {
					callBack.fail(errorMessage);
				}
			}
		});
	}
}
