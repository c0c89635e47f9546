/*
 * Builds the app's update, share and guide-page request URLs from base addresses in AddressConfig.
 * init loads the "approvaladdress.xml" asset map and sets the approval flag, which chooses between
 * map-supplied paths and fixed service paths.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ApprovalAddress {

	private ApprovalAddress() {

	}

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ApprovalAddress config = new ApprovalAddress();

	// 是否审批标识,默认为false
	private boolean approvalFlag = false;
	// 地址存储集合
	HashMap<String, String> appMaps;

	/**
	 * @return the approvalFlag
	 */
	public boolean isApprovalFlag() {
		return approvalFlag;
	}

	/**
	 * 获得更新地址
	 * 
	 * @return
	 */
	public String getUpdateUrl() {
		String updateUrl = "";
		if (approvalFlag) {
			updateUrl = AddressConfig.getInstance().getAddress(
					"APPAddressPro");
		} else {
			updateUrl = AddressConfig.getInstance().getAddress(
					"APPAddressPro");
		}

		// Before init runs, appMaps is null and only the base address is returned.
		if (appMaps != null) {
			updateUrl += appMaps.get("updateUrl");
		}
		return updateUrl;
	}

	/**
	 * 获得分享地址
	 * 
	 * @return
	 */
	public String getGetShareUrl() {
		String getShareContentUrl = "";
		// This branch reads appMaps. The flag only becomes true inside init, after the map has
		// been loaded.
		if (approvalFlag) {
			getShareContentUrl = AddressConfig.getInstance().getAddress(
					"FaceShareUrl")
					+ appMaps.get("getshareUrl");
		} else {
			getShareContentUrl = AddressConfig.getInstance().getAddress(
					"FaceShareUrl")
					+ "Pelmedor.AMP.App.SV.ShareInfoSV.svc/GetAppShareContentInfos";
		}
		return getShareContentUrl;
	}

	/**
	 * 获得引导页地址
	 * 
	 * @return
	 */
	public String getGetFaceUrl() {
		String getFaceUrl = "";
		
		if (approvalFlag) {
			getFaceUrl = AddressConfig.getInstance().getAddress(
					"FaceShareUrl")
					+ appMaps.get("getappFaceUrl");
		} else {
			getFaceUrl = AddressConfig.getInstance().getAddress(
					"FaceShareUrl")
					+ "Pelmedor.AMP.App.SV.StartImgSV.svc/GetOldAppFaceAndStartImg";
		}
		return getFaceUrl;
	}

	public static ApprovalAddress getInstance() {
		return config;
	}

	public void init(Context context) {
		appMaps = AppSystem.getInstance()
				.readXMLListFromAssets("approvaladdress.xml", "note");
		String approvalValue = appMaps
				.get(AppSystem.getInstance().getIsPublish());
		// For example, if the entry keyed by getIsPublish() is "1", the flag turns on. Nothing
		// here ever sets it back to false.
		if (!TextUtils.isEmpty(approvalValue)
				&& approvalValue.equalsIgnoreCase("1")) {
			approvalFlag = true;
		}
	}
}
