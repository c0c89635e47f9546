package com.jh.publiccontact.callback;

import com.jh.publiccontact.domain.QueryContactUserInfoRes;

/**
 * 用户资料查询的结果（失败时为 null）
 */
public interface IQueryContactUserInfoCallback {
	/**
	 * A non-null res can still have IsSuccess false; check isIsSuccess before getContent.
	 */
	void queryContactUserInfo(QueryContactUserInfoRes res);
}
