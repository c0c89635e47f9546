package com.tallelin.logincomponent.accountsafe.dto;

/**
 * 账号登录过的设备
 */
public class UsedEquipmentInfo {

	/**
	 * There are no setters, so these stay null unless set by reflection.
	 */
	private String DeviceIdentifier;
	private String DeviceName;

	public String getDeviceIdentifier() {
		return DeviceIdentifier;
	}

	public String getDeviceName() {
		return DeviceName;
	}
}
