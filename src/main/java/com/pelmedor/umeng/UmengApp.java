/*
 * Starts the analytics SDK when the app launches: reads the app key and channel from appId.xml in
 * assets, initializes the SDK for a phone device, enables automatic page collection and turns on
 * process events.
 */
package com.pelmedor.umeng;

import android.app.Application;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengApp implements AppInit {
	private String umengKey;
	private String channel;
	@Override
	public void initApp(Application application, String url) {
		Log.e("wlj", "----UmengApp---initApp");
		umengKey = AppSystem.getInstance().readXMLFromAssets("appId.xml", "UMAppKeyARD");
		channel = AppSystem.getInstance().readXMLFromAssets("appId.xml", "UMCHannelARD");
		Log.e("wlj", "umengKey:" + umengKey);
		UMConfigure.init(application, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		UMConfigure.setProcessEvent(true);
	}

}
