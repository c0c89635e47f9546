package com.jh.common.org;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

/**
 * 同步获取应用的所属者（GetAppOwnerType），再按订阅号获取组织信息（GetOrgInfoNewBySubId）。
 * 取到的组织信息缓存在 GetOrgInfoActivity 的私有配置 "ORGINFO" 中，下次打开时先显示。
 */
public class GetOwnerAndOrgInfo {

	private AppIdOwnerIdTypeDTO ownerInfo;
	private String orgString;
	private OrgInfoDto orgInfo;

	/**
	 * Makes two synchronous requests in sequence, so it must not run on the main thread. Only
	 * UnInitiateException is wrapped into JHException.
	 */
	public void execute() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String owner = client.request(PublicUrls.GetAppOwnerType(),
					"{\"appId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
			ownerInfo = GsonUtil.parseMessage(owner, AppIdOwnerIdTypeDTO.class);
			// Without a subscription id there is no org lookup. ownerInfo is kept, and orgInfo and
			// orgString stay null.
			if (ownerInfo == null || TextUtils.isEmpty(ownerInfo.getSubId())) {
				return;
			}
			String org = ContextDTO.getWebClient().request(PublicUrls.GetOrgInfoNewBySubId(),
					"{\"subId\":\"" + ownerInfo.getSubId() + "\"}");
			orgInfo = GsonUtil.parseMessage(org, OrgInfoDto.class);
			// Only a result with a name is cached and exposed by getOrgString. Otherwise orgInfo
			// may be set while orgString stays null.
			if (orgInfo != null && !TextUtils.isEmpty(orgInfo.getName())) {
				orgString = org;
				Context context = AppSystem.getInstance().getContext();
				context.getSharedPreferences(GetOrgInfoActivity.class.getName(), Context.MODE_PRIVATE).edit()
						.putString("ORGINFO", org).commit();
			}
		} catch (UnInitiateException e) {
			throw new JHException(e);
		}
	}

	public AppIdOwnerIdTypeDTO getOwnerInfo() {
		return ownerInfo;
	}

	public String getOrgString() {
		return orgString;
	}

	public OrgInfoDto getOrgInfo() {
		return orgInfo;
	}
}
