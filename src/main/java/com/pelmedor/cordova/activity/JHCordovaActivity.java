package com.pelmedor.cordova.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jh.ui.JHTopTitle;

/**
 * 打开 H5 组件页面（本地文件或网页地址）
 */
public class JHCordovaActivity extends Activity {

	private static final String URL = "url";
	private static final String TITLE = "title";

	public static void startCordovaActivity(Context context, String url, String title) {
		Intent intent = new Intent(context, JHCordovaActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, title);
		// Starting an activity from a non-Activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		JHTopTitle title = new JHTopTitle(this, null);
		title.setText(JHTopTitle.TITLE, getIntent().getStringExtra(TITLE));
		title.getWidget(JHTopTitle.LEFT).setOnJHClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is added before the WebView so that it stays at the top of the vertical
		// layout.
		root.addView(title);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 组件页面是复制到本地目录的文件（target 30 起默认不能打开）
		webView.getSettings().setAllowFileAccess(true);
		webView.loadUrl(getIntent().getStringExtra(URL));
		// A height of 0 with weight 1 lets the WebView fill the space left below the title.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}
}
