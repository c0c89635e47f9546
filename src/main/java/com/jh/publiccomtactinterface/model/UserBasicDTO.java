package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * 用户的基本信息：id、名称、头像、备注
 */
public class UserBasicDTO implements Serializable {
	/**
	 * remark is the note for this user, apart from userName.
	 */
	private String userId;
	private String userName;
	private String userIcon;
	private String remark;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
