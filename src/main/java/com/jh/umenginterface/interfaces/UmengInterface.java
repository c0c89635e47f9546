package com.jh.umenginterface.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * 友盟统计组件（"UmengComponet"）对外接口
 */
public interface UmengInterface {

	/**
	 * 上报捕获到的异常
	 */
	void reportError(Context context, Throwable error);

	/**
	 * 统计事件
	 */
	void onEvent(Context context, String evenId);

	/**
	 * 统计事件，taskName 为事件的标签
	 */
	void onEvent(Context context, String evenId, String taskName);

	/**
	 * 带自定义属性的事件统计
	 */
	void onEvenObject(Context context, String eventID, Map<String, String> map);
}
