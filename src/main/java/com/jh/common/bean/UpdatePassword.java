package com.jh.common.bean;

/**
 * 修改密码的参数（ILoginService.updatePassword）：账号、用户id、新旧密码。
 */
public class UpdatePassword {

	/**
	 * No checks are made. Any value, including null or empty, is stored exactly as given.
	 */
	private String account;

	private String userId;

	private String newPassword;

	private String oldPassword;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
}
