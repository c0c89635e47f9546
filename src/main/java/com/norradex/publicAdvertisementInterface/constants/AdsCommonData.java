package com.norradex.publicAdvertisementInterface.constants;

import com.jh.common.app.application.AddressConfig;

/**
 * 广告服务的接口地址（服务器地址取自 ipfile.xml 的 BTPAddress）
 */
public class AdsCommonData {
	/**
	 * Read once when the class loads; BTPAddress must end in "/" for the path to join.
	 */
	private static final String ADS_SERVICE = AddressConfig.getInstance().getAddress("BTPAddress") + "Pelmedor.BTP.Advertisement.SV.AdvertisementSV.svc/";

	/** 取广告 */
	public static final String GetPelmedorAds = ADS_SERVICE + "GetPelmedorAds";

	/** 记录广告访问 */
	public static final String UserVisitAD = ADS_SERVICE + "UserVisitAD";
}
