package com.jh.publiccontact.callback;

import com.jh.publiccontact.domain.VipFlagInfoDto;

/**
 * 会员标志查询的结果（没有或失败时为 null）
 */
public interface IGetVipFlagInfoCallback {
	/**
	 * GetVipFlagTask calls this with its parsed result, or with null from fail.
	 */
	void getVipFlagInfo(VipFlagInfoDto vipInfo);
}
