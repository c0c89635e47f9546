package com.jh.publiccontact.domain;

import com.jh.publiccomtactinterface.model.User_InfoDTO;

/**
 * 用户资料查询结果
 */
public class QueryContactUserInfoRes {
	/**
	 * No setters: these values are filled only by parsing the reply.
	 */
	private boolean IsSuccess;
	private User_InfoDTO Content;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public User_InfoDTO getContent() {
		return Content;
	}
}
