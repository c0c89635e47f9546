package com.jh.authoritycomponent.placer.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.authoritycomponent.placer.dto.QureyUserGroupReq;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.authoritycomponentinterface.callback.IGetUserGroupDataCallback;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 请求当前用户在应用组织里的分组，存入本地缓存。
 */
public class GetUserGroupDataTask extends BaseTask {

	private int identity;
	private String orgId;
	private String orgCreatorId;
	private IGetUserGroupDataCallback<ReturnAppGroupDTO> callback;
	private List<ReturnAppGroupDTO> groups;

	public GetUserGroupDataTask(int identity, String orgId, String orgCreatorId) {
		this.identity = identity;
		this.orgId = orgId;
		this.orgCreatorId = orgCreatorId;
	}

	public void setCallback(IGetUserGroupDataCallback<ReturnAppGroupDTO> callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		QureyUserGroupReq req = new QureyUserGroupReq();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setUserId(ContextDTO.getCurrentUserIdWithEx());
		req.setOrgId(orgId);
		String url = AddressConfig.getInstance().getAddress("APIEBCAddress")
				+ "ugm.api/Pelmedor.AMP.SNS.SV.AppGroupUserQuerySV.svc/GetUserGroups";
		try {
			String result = ContextDTO.getWebClient().request(url, GsonUtil.format(req));
			// An empty response body leaves groups null, so the check below throws before anything
			// is cached.
			groups = TextUtils.isEmpty(result) ? null : GsonUtil.parseList(result, ReturnAppGroupDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			// Wrapped so the task only throws JHException.
			throw new JHException(e);
		}
		if (groups == null) {
			throw new JHException("GetUserGroups returned nothing");
		}
		// The groups are saved before the obtained flag is set, so the flag is true only once the
		// groups are stored.
		OrgAuthPreferencesManger.getInstances().saveOrgAuth(AppSystem.getInstance().getContext(), groups);
		OrgAuthPreferencesManger.getInstances().saveOrgAuthObtain(AppSystem.getInstance().getContext(), true);
	}

	@Override
	public void success() {
		if (callback != null) {
			// Passes the same list that was just cached. The callback is optional.
			callback.onSucess(groups);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callback != null) {
			// The error message is not passed on.
			callback.onFail();
		}
	}
}
