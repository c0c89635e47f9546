package com.pelmedor.cordovaInterface.Interface;

import android.content.Context;

/**
 * Cordova 组件打开本地网页（file:///android_asset/www 下）的接口，
 * 组件 CordovaConstants.CORDOVA_COMPONENT_NAME 以键 "IStartCordovaActivity" 注册；
 * 能取到实现即表示应用集成了 Cordova 组件。
 */
public interface IStartCordovaActivity {

	/**
	 * @param url      页面地址
	 * @param title    页面标题
	 * @param localUrl 本地页面地址
	 */
	void startCordovaActivity(Context context, String url, String title, String localUrl);
}
