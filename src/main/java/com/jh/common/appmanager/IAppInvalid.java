package com.jh.common.appmanager;

import android.content.Context;

/**
 * 应用失效/恢复有效的处理（AppManager 在应用被判为失效、或重新有效时回调）。
 */
public interface IAppInvalid {

	/**
	 * 应用已失效
	 */
	void invalid(Context context);

	/**
	 * 应用重新有效
	 */
	void revalid(Context context);
}
