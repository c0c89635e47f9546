package com.tallelin.logincomponent.login.dto;

/**
 * 设备信息：查询账号的设备策略、获取图形验证码时上传
 */
public class UserDeivceInfo {

	/** 设备类型，1 为 Android */
	private String MobileType;
	/** 设备标识 */
	private String MobileNo;
	/**
	 * Set to Build.MODEL, and UserAccounts to the logged-in account, when the policy is queried.
	 */
	private String MobileName;
	private String UserAccounts;

	public void setMobileType(String mobileType) {
		MobileType = mobileType;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public void setMobileName(String mobileName) {
		MobileName = mobileName;
	}

	public void setUserAccounts(String userAccounts) {
		UserAccounts = userAccounts;
	}
}
