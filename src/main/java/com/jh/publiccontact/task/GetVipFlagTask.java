package com.jh.publiccontact.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.publiccontact.callback.IGetVipFlagInfoCallback;
import com.jh.publiccontact.domain.VipFlagInfoDto;
import com.jh.util.GsonUtil;

/**
 * 从服务器取用户的会员标志
 */
public class GetVipFlagTask extends BaseTask {
	private static final String URL = AddressConfig.getInstance().getCBCAddress()
			+ "Pelmedor.CCP.SV.ContactSV.svc/GetVipFlag";
	private final String userId;
	private final IGetVipFlagInfoCallback callback;
	private VipFlagInfoDto vip;

	/**
	 * context is not kept.
	 */
	public GetVipFlagTask(Context context, String userId, IGetVipFlagInfoCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			vip = GsonUtil.parseMessage(ContextDTO.getWebClient().request(URL, "{\"userId\":\"" + userId + "\"}"),
					VipFlagInfoDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		callback.getVipFlagInfo(vip);
	}

	@Override
	public void fail(String message) {
		// The failure message is dropped; callers only see null.
		callback.getVipFlagInfo(null);
	}
}
