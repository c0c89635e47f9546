package com.jh.userinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户的基础信息：用户id、名称、头像地址（未知的项为空字符串）
 */
public class BasicUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson reads any of these names and writes the first. If several appear in one object, the
	 * last one in the JSON wins.
	 */
	@SerializedName(value = "UserId", alternate = { "userId", "Id" })
	private String userId;

	@SerializedName(value = "Name", alternate = { "name", "UserName", "NickName" })
	private String name;

	@SerializedName(value = "HeadIcon", alternate = { "headIcon", "HeaderIcon", "HeadIconUrl" })
	private String headIcon;

	/**
	 * Never returns null, so callers need no null check; an absent value reads as "".
	 */
	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadIcon() {
		return headIcon == null ? "" : headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
}
