package com.jh.webviewinterface.interfaces;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 打开网页页面的接口，网页组件注册的键为 "IStartJHWebViewActivity"：
 * ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null)
 */
public interface IStartJHWebViewActivity {

	/**
	 * @param data    地址和标题
	 * @param newPage 是否作为新页面打开（网页中 newpage=1 的链接传 true）
	 */
	void startJHWebViewActivity(Context context, JHWebViewData data, boolean newPage);
}
