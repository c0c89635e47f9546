package com.norradex.publicAdvertisementInterface.bean;

/**
 * 取广告的条件：应用、用户、产品、页面、地图和区域
 */
public class AdvertiseRequestDTO {
	/**
	 * Setters assign values without checks; strings left unset stay null, ProductType stays 0 and
	 * IsAnon stays false.
	 */
	private String AppId;
	private String UserId;
	private int ProductType;
	private boolean IsAnon;
	private String AdPageCode;
	private String ClientType;
	private String MapId;
	private String AreaCode;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public void setIsAnon(boolean isAnon) {
		IsAnon = isAnon;
	}

	public void setAdPageCode(String adPageCode) {
		AdPageCode = adPageCode;
	}

	public void setClientType(String clientType) {
		ClientType = clientType;
	}

	public void setMapId(String mapId) {
		MapId = mapId;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}
}
