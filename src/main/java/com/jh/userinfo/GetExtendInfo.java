package com.jh.userinfo;

import android.text.TextUtils;
import android.util.Log;

import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.net.JHIOException;

/**
 * 请求登录用户的扩展信息，返回的 JSON 原文写入 UserInfoController。
 * 在调用线程中同步请求，只能在后台线程调用（登录任务中正式登录成功后调用）。
 * <p>
 * 接口：POST CBC 地址 + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserExtendInfo"，请求体 {"userId":"..."}。
 */
public class GetExtendInfo {

	private static final String TAG = "GetExtendInfo";
	private static final String SERVICE = "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserExtendInfo";

	private static GetExtendInfo instance;

	private GetExtendInfo() {
	}

	public static synchronized GetExtendInfo getInstance() {
		if (instance == null) {
			instance = new GetExtendInfo();
		}
		return instance;
	}

	/**
	 * 请求并保存当前用户的扩展信息
	 * 
	 * @return 扩展信息的 JSON 原文；未登录或请求失败时为 null
	 */
	public String getExtendInfo() {
		String userId = ContextDTO.getCurrentUserId();
		// Not logged in: nothing is requested and the cache is unchanged.
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		try {
			String result = GetBasicUserInfo.request(SERVICE, userId);
			// An empty response keeps the previously cached value and notifies no one.
			if (TextUtils.isEmpty(result)) {
				return null;
			}
			UserInfoController.getDefault().setExtendInfo(result);
			return result;
		} catch (UnInitiateException e) {
			// Failures are only logged; unlike basic info, observers get no error callback.
			Log.w(TAG, "no login context", e);
		} catch (JHIOException e) {
			Log.w(TAG, "request failed", e);
		}
		return null;
	}
}
