package com.jh.common.utils;

/**
 * 推送消息是否弹通知
 */
public class NotificationUtils {

	/** 离线消息：连接恢复后成批补收，不逐条弹通知 */
	private static final int OFFLINE = 1;

	/**
	 * @param oflmsg 消息包的离线消息标记
	 */
	public static boolean isShow(int oflmsg) {
		// Any flag other than 1, including 0 and unknown values, shows a notification.
		return oflmsg != OFFLINE;
	}
}
