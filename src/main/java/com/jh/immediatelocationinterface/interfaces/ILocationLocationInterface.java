package com.jh.immediatelocationinterface.interfaces;

import android.content.Context;

/**
 * 即时定位组件：启动定位服务。
 */
public interface ILocationLocationInterface {

	/**
	 * Takes only a Context; no result or callback comes back.
	 */
	void startImmedIateLocationService(Context context);
}
