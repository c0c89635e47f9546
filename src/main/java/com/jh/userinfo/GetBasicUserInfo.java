package com.jh.userinfo;

import android.text.TextUtils;
import android.util.Log;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;
import com.jh.util.GsonUtil;

import java.util.Collections;

/**
 * 请求登录用户的基础信息（用户id、名称、头像），结果写入 UserInfoController。
 * 在调用线程中同步请求，只能在后台线程调用（登录任务中正式登录成功后调用）。
 * <p>
 * 接口：POST CBC 地址 + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserBasicInfo"，请求体 {"userId":"..."}，
 * 返回 {"UserId":"...","Name":"...","HeadIcon":"..."}；服务端没有返回的项取登录上下文中的值。
 */
public class GetBasicUserInfo {

	private static final String TAG = "GetBasicUserInfo";
	private static final String SERVICE = "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserBasicInfo";

	private static GetBasicUserInfo instance;

	private GetBasicUserInfo() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static synchronized GetBasicUserInfo getInstance() {
		if (instance == null) {
			instance = new GetBasicUserInfo();
		}
		return instance;
	}

	/**
	 * 请求并保存当前用户的基础信息
	 * 
	 * @return 请求到的基础信息；未登录或请求失败时为 null（失败时通知观察者 error）
	 */
	public BasicUserInfo getBasicUserInfo() {
		String userId = ContextDTO.getCurrentUserId();
		// Not logged in: return without notifying observers, unlike the failures below.
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		try {
			String result = request(SERVICE, userId);
			BasicUserInfo remote = GsonUtil.parseMessage(result, BasicUserInfo.class);
			// An empty or unparseable body gives null; observers then receive an error with a null
			// message.
			if (remote == null) {
				UserInfoController.getDefault().notifyBasicError(null);
				return null;
			}
			BasicUserInfo info = new BasicUserInfo();
			// Empty fields fall back to the login context: the user id to the requested id, the
			// name to the nickname, then the user name.
			info.setUserId(TextUtils.isEmpty(remote.getUserId()) ? userId : remote.getUserId());
			String name = remote.getName();
			if (TextUtils.isEmpty(name)) {
				name = TextUtils.isEmpty(ContextDTO.getNickName()) ? ContextDTO.getUserName() : ContextDTO.getNickName();
			}
			info.setName(name);
			// The head icon has no fallback; a missing icon is stored as "" because the getter
			// never returns null.
			info.setHeadIcon(remote.getHeadIcon());
			// Saved before returning, so observers get CHANGEED even when the caller ignores the
			// result.
			UserInfoController.getDefault().setBasicUserInfo(info);
			return info;
		} catch (UnInitiateException e) {
			Log.w(TAG, "no login context", e);
			// String.valueOf turns a null message into the text "null", so these errors never pass
			// null.
			UserInfoController.getDefault().notifyBasicError(String.valueOf(e.getMessage()));
		} catch (JHIOException e) {
			Log.w(TAG, "request failed", e);
			UserInfoController.getDefault().notifyBasicError(String.valueOf(e.getMessage()));
		} catch (GsonUtil.JSONException e) {
			Log.w(TAG, "bad response", e);
			UserInfoController.getDefault().notifyBasicError(String.valueOf(e.getMessage()));
		}
		return null;
	}

	/**
	 * POST CBC 地址 + service，请求体 {"userId":"..."}（GetExtendInfo 也用它）
	 *
	 * @return 响应文本
	 */
	static String request(String service, String userId) throws UnInitiateException {
		// Throws UnInitiateException when there is no login context; callers catch it.
		JHHttpClient client = ContextDTO.getWebClient();
		String url = AddressConfig.getInstance().getCBCAddress() + service;
		// Example: userId "u1" is sent as the body {"userId":"u1"}.
		return client.request(url, GsonUtil.format(Collections.singletonMap("userId", userId)));
	}
}
