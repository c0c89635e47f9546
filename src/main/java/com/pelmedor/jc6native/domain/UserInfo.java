package com.pelmedor.jc6native.domain;

/**
 * 当前用户的基本信息（api/login/saasUserInfo 返回）：头像、姓名、职位、部门。
 */
public class UserInfo {

	/** 头像地址 */
	private String userImg;
	/**
	 * The user's name, as returned by the service.
	 */
	private String userName;
	/** 职位名称 */
	private String positionName;
	/** 部门名称 */
	private String deptName;

	public String getUserImg() {
		return userImg;
	}

	public String getUserName() {
		return userName;
	}

	public String getPositionName() {
		return positionName;
	}

	public String getDeptName() {
		return deptName;
	}
}
