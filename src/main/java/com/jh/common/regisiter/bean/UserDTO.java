package com.jh.common.regisiter.bean;

/**
 * 注册的用户信息（RegisterReqestDTO.userInfoDTO）。大写开头的字段名即 JSON 键。
 */
public class UserDTO {

	/** 用户名，手机号注册时为手机号 */
	private String Name;

	/** 已有的用户id（匿名用户转正式用户时），可为空 */
	private String Id;

	/**
	 * Sent exactly as set, with no hashing or trimming here.
	 */
	private String Password;

	/** 账号类型，手机号注册为 0 */
	private int AccountType;

	public void setName(String name) {
		Name = name;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setPassword(String password) {
		Password = password;
	}

	/**
	 * If it is never set, AccountType stays 0, which is the phone-number type.
	 */
	public void setAccountType(int accountType) {
		AccountType = accountType;
	}
}
