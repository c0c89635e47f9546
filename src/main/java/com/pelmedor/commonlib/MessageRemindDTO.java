package com.pelmedor.commonlib;

/**
 * 一项可设置提醒的业务：业务码、名称、是否提醒
 */
public class MessageRemindDTO {
	private String businessCode;
	private String businessName;
	private boolean businessStatus;

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public boolean isBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(boolean businessStatus) {
		this.businessStatus = businessStatus;
	}
}
