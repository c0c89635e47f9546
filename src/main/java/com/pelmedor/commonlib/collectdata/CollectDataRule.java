package com.pelmedor.commonlib.collectdata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jh.common.app.application.AppSystem;
import com.jh.common.hardware.HardwareInfo;

/**
 * 采集记录描述信息的规则：公共的设备与应用信息写成 "键:值"，以 "|" 分隔；
 * 调用方在其后再追加自己的 "|键:值"。
 */
public class CollectDataRule {

	/**
	 * 公共描述信息，如 "appid:123|appversion:1.0|os:android|osversion:14|model:Pixel 8|nettype:wifi|deviceid:..."
	 */
	public static String getCollectDescInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		// A null app id is still written as "appid:" with an empty value, so the key is always
		// present.
		sb.append("appid:").append(valueOf(AppSystem.getInstance().getAppId()));
		sb.append("|appversion:").append(valueOf(getVersionName(context)));
		sb.append("|os:android");
		// For example, a model of "A:B|C" is written as "A B C".
		sb.append("|osversion:").append(valueOf(Build.VERSION.RELEASE));
		sb.append("|model:").append(valueOf(Build.MODEL));
		// Without a context, nettype and deviceid are left out entirely rather than written empty.
		if (context != null) {
			HardwareInfo hardwareInfo = new HardwareInfo(context);
			sb.append("|nettype:").append(hardwareInfo.getNetType());
			sb.append("|deviceid:").append(hardwareInfo.getDeviceId());
		}
		return sb.toString();
	}

	private static String getVersionName(Context context) {
		if (context == null) {
			return null;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			// Any lookup failure gives null, which valueOf writes as an empty appversion.
			return null;
		}
	}

	/** 值中的分隔符 "|" 与 ":" 换成空格，null 写成空串 */
	private static String valueOf(String value) {
		return value == null ? "" : value.replace('|', ' ').replace(':', ' ');
	}
}
