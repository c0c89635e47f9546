/*
 * Carries the values sent when an ad is clicked or viewed, as plain getter/setter pairs with no
 * validation or defaults beyond Java's.
 */
package com.norradex.publicAdvertisementInterface.bean;

/**
 * 　　* 确认广告被点击/被浏览接口
 * 
 *     1.ADPositionId 广告位ID
    2.ADId 广告Id
    3.ClientType 客户端类型 0是安卓，1是苹果
    4.DeviceId 设备Id
    5.IsAnon 是否匿名
	6.产品Type

 *
 */
public class AdvertiseVisitDTO {

	private String AdPosition;// 广告位ID
	private String ADId;// 广告Id
	/**
	 * Kept as a string holding the code, not an int.
	 */
	private String ClientType;// 客户端类型 0是安卓，1是苹果
	private String DeviceId;// 设备Id
	/**
	 * Read through getIsAnon rather than the usual isIsAnon form.
	 */
	private boolean IsAnon;// 是否匿名
	private String UserId;// 用户ID
	/**
	 * Unlike the other identifiers, this is an int and stays 0 if never set.
	 */
	private int ProductType;// 产品标识
	/**
	 * Accessed through getADPageCode/setADPageCode, whose capitalization differs from the field
	 * name.
	 */
	private String AdPageCode; //PageCode
	private String AppId;
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public boolean getIsAnon() {
		return IsAnon;
	}

	public void setIsAnon(boolean isAnon) {
		IsAnon = isAnon;
	}

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public String getADId() {
		return ADId;
	}

	public void setADId(String ADId) {
		this.ADId = ADId;
	}
	public String getADPageCode() {
		return AdPageCode;
	}

	public void setADPageCode(String ADPageCode) {
		this.AdPageCode = ADPageCode;
	}

	public String getClientType() {
		return ClientType;
	}

	public void setClientType(String clientType) {
		ClientType = clientType;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getAdPosition() {
		return AdPosition;
	}

	public void setAdPosition(String adPosition) {
		AdPosition = adPosition;
	}
	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
}
