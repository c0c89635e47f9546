package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

/**
 * 用户所在组织的类型（用户身份）：2 为组织（企业）用户，-1 为未知。
 * 身份记在 SharedPreferencesUtil.IDENTITY 文件中（identity、orgId、orgCreatroId），
 * 注销时被清为 -1；未知时向服务端（GetAppOwnerType）查询本应用所属组织的类型并记下。
 */
public class LoginAPPTypeManager {

	private static final String DEFAULT_ORG_ID = "00000000-0000-0000-0000-000000000000";
	private static final int UNKNOWN = -1;

	private static LoginAPPTypeManager instance;

	public static synchronized LoginAPPTypeManager getInstance() {
		if (instance == null) {
			instance = new LoginAPPTypeManager();
		}
		return instance;
	}

	/**
	 * 获取用户所在组织的类型。已记录时直接回调，否则请求后在主线程回调；请求失败时回调 -1。
	 */
	public void getUserIdentity(final LoginAppTypeCallBack callBack) {
		SharedPreferences sp = getPreferences();
		int identity = sp.getInt("identity", UNKNOWN);
		// -1 is the "not recorded" marker. Any other stored value is passed to the callback
		// without a request.
		if (identity != UNKNOWN) {
			if (callBack != null) {
				// A missing orgId reads as DEFAULT_ORG_ID and a missing creator id as an empty
				// string.
				callBack.apptype(identity, sp.getString("orgId", DEFAULT_ORG_ID), sp.getString("orgCreatroId", ""));
			}
			return;
		}
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private AppOwnerTypeDTO ownerType;

			@Override
			public void doTask() throws JHException {
				try {
					JHHttpClient client = ContextDTO.getWebClient();
					String result = client.request(PublicUrls.GetAppOwnerType(),
							"{\"appId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
					if (TextUtils.isEmpty(result)) {
						throw new JHException("GetAppOwnerType returned nothing");
					}
					ownerType = GsonUtil.parseMessage(result, AppOwnerTypeDTO.class);
					// A null parse counts as failure, so success() can use ownerType without a
					// null check.
					if (ownerType == null) {
						throw new JHException("GetAppOwnerType returned nothing");
					}
				} catch (ContextDTO.UnInitiateException e) {
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				// Same defaults as the stored path: an empty OrgId becomes DEFAULT_ORG_ID and a
				// null creator id becomes "".
				String orgId = TextUtils.isEmpty(ownerType.OrgId) ? DEFAULT_ORG_ID : ownerType.OrgId;
				String orgCreatorId = ownerType.OrgCreatorId == null ? "" : ownerType.OrgCreatorId;
				// An OwnerType missing from the response stays -1, so the next call queries the
				// server again.
				SharedPreferencesUtil.getInstance().saveUserIdentity(ownerType.OwnerType);
				SharedPreferencesUtil.getInstance().saveOrgId(orgId);
				SharedPreferencesUtil.getInstance().saveOrgCreateId(orgCreatorId);
				if (callBack != null) {
					callBack.apptype(ownerType.OwnerType, orgId, orgCreatorId);
				}
			}

			@Override
			public void fail(String errorMessage) {
				if (callBack != null) {
					// Nothing is stored on failure, so the next call retries the request.
					callBack.apptype(UNKNOWN, DEFAULT_ORG_ID, "");
				}
			}
		});
	}

	/**
	 * 已记录的用户所在组织类型，未记录时为 -1；不发请求。
	 */
	public int getUserIdentitySync() {
		return getPreferences().getInt("identity", UNKNOWN);
	}

	private SharedPreferences getPreferences() {
		return AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.IDENTITY,
				Context.MODE_PRIVATE);
	}

	/**
	 * GetAppOwnerType 的返回：应用所属者的类型（2 为组织）、组织id、组织创建者id
	 */
	private static class AppOwnerTypeDTO {
		/**
		 * Defaults to -1 so a response without OwnerType reads as unknown.
		 */
		private int OwnerType = UNKNOWN;
		private String OrgId;
		private String OrgCreatorId;
	}
}
