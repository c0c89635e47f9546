package com.jh.common.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 分享服务的地址（ipfile.xml 的 ShareAddr）
 */
public class ShareUrls {

	/**
	 * 上传分享记录、取分享短链接的地址
	 */
	public static String ShareURL() {
		// The path is appended directly, so the configured ShareAddr must end with a slash.
		return AddressConfig.getInstance().getAddress("ShareAddr") + "Pelmedor.AMP.App.SV.ShareInfoSV.svc/SaveShareInfo";
	}
}
