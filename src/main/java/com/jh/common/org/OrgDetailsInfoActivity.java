/*
 * Displays a web page inside the app under a title the caller supplies. startActivity packs the
 * title and URL into extras, and onCreate reads them, sets the title, then configures and loads
 * the WebView. Links stay inside the view, and the back key walks its history before closing the
 * screen.
 */
package com.jh.common.org;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

/**
 * 
* @Description: 我的组织信息详情界面(webview)
*/
@SuppressLint("SetJavaScriptEnabled")
public class OrgDetailsInfoActivity extends BaseCollectActivity {

	private View include_nav_button_return;
	private TextView include_nav_textview_title;//返回箭头，titlebar
	/**组织信息**/
	private static final String ORGINFO_TITLE = "orgtitle";
	/**组织详情**/
	private static final String ORG_DETAILS_URL = "orgdetailsurl";
	/**Web视图*/
	public WebView contentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_info_details);
		include_nav_button_return = findViewById(R.id.include_nav_button_return);
		include_nav_textview_title = (TextView) findViewById(R.id.include_nav_textview_title);
		contentView = (WebView) findViewById(R.id.org_details_wv);
		// The nav return button closes the screen directly, without stepping back through web
		// history.
		include_nav_button_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		String title = intent.getStringExtra(ORGINFO_TITLE);
		String url = intent.getStringExtra(ORG_DETAILS_URL);
		setOrgInfoTitle(title);
		initWebView(url);
	}
	/**
	 * 初始化Webview
	 * @param url
	 */
	private void initWebView(String url) {
		// A wide viewport with overview mode fits the page to the screen width; zoom works by
		// pinch gestures because the built-in controls are hidden.
		contentView.getSettings().setLoadWithOverviewMode(true);
		contentView.getSettings().setDomStorageEnabled(true);
		contentView.getSettings().setAllowFileAccess(true);
		contentView.getSettings().setSupportZoom(true);//可缩放
		contentView.getSettings().setBuiltInZoomControls(true);//内置缩放机制
		contentView.getSettings().setDisplayZoomControls(false);//隐藏缩放机制
		contentView.getSettings().setUseWideViewPort(true);//使用宽视口
		contentView.getSettings().setSavePassword(false);
		contentView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load come from the network rather than a stored copy.
		contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentView.setWebViewClient(new WebViewClient(){
			// Loading the URL here and returning true keeps links in this WebView, which builds
			// the history that onKeyDown steps through.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//在当前WebView中打开
				view.loadUrl(url);
				return true;
			}
		});   	
		contentView.loadUrl(url);	
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView reference once the activity is destroyed.
		contentView = null;
	}
	/**
	 * 重写原webview回退事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history while there is any; with none left, the default handling
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && contentView.canGoBack()) { 
			contentView.goBack(); //返回上一页面 
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 设置组织信息标题
	 * @param title
	 */
	private void setOrgInfoTitle(String title) {
		if(TextUtils.isEmpty(title)){
			// Fallback title used when the extra is missing or empty.
			include_nav_textview_title.setText("发布者详情");
		}else {
			include_nav_textview_title.setText(title);
		}
	}

	/**
	 * 启动组织详情界面
	 * @param context
	 * @param title  标题
	 * @param url    组织详情地址
	 */
	public static void startActivity(Context context,String title,String url) {
		// The extras use the same keys that onCreate reads; context should be an Activity, since
		// no new-task flag is set.
		Intent intent = new Intent();
		intent.setClass(context, OrgDetailsInfoActivity.class);
		intent.putExtra(ORGINFO_TITLE, title);
		intent.putExtra(ORG_DETAILS_URL, url);
		context.startActivity(intent); 
		
	}
}
