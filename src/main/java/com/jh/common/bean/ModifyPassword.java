package com.jh.common.bean;

/**
 * 修改密码接口（ChangePwdMsg）的请求体，由 ILoginService.updatePassword 从 UpdatePassword 填写。
 * 大写开头的字段名即 JSON 键。
 */
public class ModifyPassword {

	/**
	 * Only UserId has a getter. The other fields exist to be serialised, so renaming one changes
	 * the request body.
	 */
	private String Account;

	private String UserId;

	private String NewPwd;

	private String OldPwd;

	private String AppId;

	public void setAccount(String account) {
		Account = account;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}

	public void setOldPwd(String oldPwd) {
		OldPwd = oldPwd;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
}
