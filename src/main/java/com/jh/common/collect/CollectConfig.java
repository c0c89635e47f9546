package com.jh.common.collect;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;

import java.util.UUID;

/**
 * 数据采集配置。
 * <ul>
 * <li>是否采集：appId.xml 的 UserDataCollection 项为 "0" 时关闭；并且只有用户同意了隐私政策后才采集。</li>
 * <li>定位更新距离：appId.xml 的 CollectUpdateDistance 项（米）。</li>
 * <li>实例id：每次进程启动生成一个，作为采集记录的会话id。</li>
 * </ul>
 */
public class CollectConfig {

	private static final String APP_FILE = "appId.xml";
	private static final String KEY_ENABLED = "UserDataCollection";
	private static final String KEY_DISTANCE = "CollectUpdateDistance";

	/** 本次进程的实例id */
	private static final String instanceId = UUID.randomUUID().toString().replace("-", "");

	/** 设备当前IP，由 GetIPAddressTaskNew 设置 */
	private static volatile String ipAddress;

	/**
	 * 是否采集用户数据
	 */
	public static boolean isUserDataCollectionEnabled() {
		String enabled = AppSystem.getInstance().readXMLFromAssets(APP_FILE, KEY_ENABLED);
		// Only an explicit "0" disables collection; a missing or other value falls through to the
		// privacy consent check.
		if ("0".equals(enabled)) {
			return false;
		}
		try {
			// Any failure reading the consent counts as not agreed, so nothing is collected.
			return SharedPreferencesUtil.getInstance().getPrivacyPermissionStatus();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 定位更新的最小距离（米）
	 *
	 * @param defaultDistance 没有配置或配置无效时使用的值
	 */
	public static int getUpdateDistance(int defaultDistance) {
		String value = AppSystem.getInstance().readXMLFromAssets(APP_FILE, KEY_DISTANCE);
		if (!TextUtils.isEmpty(value)) {
			try {
				int distance = Integer.parseInt(value.trim());
				// Zero, negative and non-numeric values fall back to the default; " 50 " is
				// trimmed and gives 50.
				if (distance > 0) {
					return distance;
				}
			} catch (NumberFormatException e) {
				// 配置无效，使用默认值
			}
		}
		return defaultDistance;
	}

	/**
	 * 本次进程的实例id（32 位十六进制）
	 */
	public static String getInstanceId() {
		// A UUID without its four hyphens: 36 characters become 32. It stays fixed for the
		// process, so all records of one run share it.
		return instanceId;
	}

	/**
	 * 设备当前IP，尚未取得时为 null
	 */
	public static String getIpAddress() {
		return ipAddress;
	}

	public static void setIpAddress(String ip) {
		// Written from the task thread; the field is volatile so other threads see the new value.
		ipAddress = ip;
	}
}
