package com.jh.common.scheme.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 从外部链接打开应用时的过渡页：记下链接，打开应用；主界面建好后打开链接中的页面（参数 url）。
 */
public class ExcessiveActivity extends Activity {

	/**
	 * Static, so the link outlives this activity until gotoSchemePage takes it. It is lost if the
	 * process ends first.
	 */
	private static Uri schemeUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new link overwrites one not yet opened; only the latest is kept.
		schemeUri = getIntent().getData();
		// Null when the package has no launch activity. Then the link is only recorded.
		Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launcher != null) {
			startActivity(launcher);
		}
		finish();
	}

	/** 主界面建好后：有记下的链接时打开其页面 */
	public static void gotoSchemePage(Activity activity) {
		if (schemeUri == null) {
			return;
		}
		String url = schemeUri.getQueryParameter("url");
		// Cleared before opening, so a second call does nothing.
		schemeUri = null;
		if (!TextUtils.isEmpty(url)) {
			JHWebReflection.startJHWebview(activity, new JHWebViewData(url, ""));
		}
	}
}
