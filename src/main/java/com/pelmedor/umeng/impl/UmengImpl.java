package com.pelmedor.umeng.impl;

import android.content.Context;

import com.jh.umenginterface.interfaces.UmengInterface;
import com.pelmedor.umeng.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计功能接口
 *
 */
public class UmengImpl implements UmengInterface {

	/**
	 * Thin adapter: each method hands off to MobclickAgent or UmengUtils, so callers depend only
	 * on UmengInterface and not on the Umeng SDK.
	 */
	public UmengImpl() {
	}

	/**
	 * @Title: reportError
	 * @Description: 获取未捕获异常报告
	 * @param: @param context
	 * @param: @param error
	 * @return: void
	 */
	@Override
	public void reportError(Context context, Throwable error) {
		// Sends a caught Throwable to Umeng as an error report.
		MobclickAgent.reportError(context, error);
	}

	/**
	 * @Title: onEvent
	 * @Description: 统计事件
	 * @param: @param context
	 * @param: @param evenId
	 * @return: void
	 */
	@Override
	public void onEvent(Context context, String evenId) {
		UmengUtils.onEvent(context, evenId);
	}

	/**
	 * @Title: onEvent
	 * @Description: 统计事件
	 * @param: @param context   上下文
	 * @param: @param evenId　  事件id
	 * @param: @param taskName  任务名称
	 * @return: void
	 */
	@Override
	public void onEvent(Context context, String evenId, String taskName) {
		UmengUtils.onEvent(context, evenId, taskName);
	}

	/**
	 * @Title: onEvenObject
	 * @Description: 自定义事件统计
	 * @param: @param context  上下文
	 * @param: @param eventID  事件id
	 * @param: @param map      自定义属性值
	 * @return: void
	 */
	@Override
	public void onEvenObject(Context context, String eventID, Map<String, String> map) {
		// The map holds custom attributes sent with the event under the given ID.
		UmengUtils.onEvenObject(context, eventID, map);
	}

}
