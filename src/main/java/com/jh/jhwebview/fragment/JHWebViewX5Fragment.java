/*
 * Shows a web page in an X5 web view inside a fragment that has a title bar. onCreateView reads
 * JHWebViewData from the arguments and posts a delayed message, and the handler then builds,
 * configures and loads the web view. currentUrl is shared state: it is set from the arguments,
 * updated on each finished page, used to reload after an error and used to derive a fallback
 * title. On a load error the web area is swapped for a retry view, and tapping that view restores
 * the area and reloads. onDestroy drops pending messages and destroys the web view.
 */
package com.jh.jhwebview.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.download.UriEncoder;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.jhwebview.activity.X5WebView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Set;

public class JHWebViewX5Fragment extends BaseCollectFragment implements View.OnClickListener{
	private View rootView;
	private X5WebView mWebView;
	private JHTitleBar jh_title_bar;
	private ProgressBar progressBar;
	public static final int MSG_INIT_UI = 1;
	private String currentUrl;
	private LinearLayout jhwebviewzone;
	private View custom_content_loading_state;
	private JHWebViewData jhWebViewData;
	/**
	 * Delivers MSG_INIT_UI so that initWebview runs after onCreateView has returned rather than
	 * inside it; other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT_UI:
				initWebview();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes are not applied here; the
		// container attaches the returned view.
		rootView = inflater.inflate(R.layout.normal_web_x5, null);
		// initData must run after inflation, so that it can hide the title view, and before
		// initView, so that the title and currentUrl are available.
		initData();
		initView();
		return rootView;
	}
	
	private void initData() {
		Bundle extras = getArguments();
		if (extras != null) {
			// If PASSDATA is absent, jhWebViewData stays null, so the title stays visible,
			// currentUrl stays null and no page is loaded.
			jhWebViewData = (JHWebViewData) extras.getSerializable(JHWebviewConstants.PASSDATA);
			View view = rootView.findViewById(R.id.jhwebtitleview);
			if (view != null&&jhWebViewData != null&&jhWebViewData.isHideTitle()) {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	private void initView() {
		jh_title_bar = (JHTitleBar) rootView.findViewById(R.id.jh_title_bar);
		jhwebviewzone = (LinearLayout)rootView.findViewById(R.id.jhwebviewzone);
		progressBar = (ProgressBar)rootView.findViewById(R.id.webProgress);
		custom_content_loading_state = rootView.findViewById(R.id.custom_content_loading_state);
		
		initBtnListenser();
		if (jhWebViewData != null) {
			if (!TextUtils.isEmpty(jhWebViewData.getTitle())) {
				setTitle(jhWebViewData.getTitle());
			}
			currentUrl = jhWebViewData.getUrl();
		}
		// The 10 ms delay defers web view creation to a later turn of the message queue; if the
		// fragment is destroyed first, onDestroy removes the message.
		mHandler.sendEmptyMessageDelayed(MSG_INIT_UI, 10);
		jh_title_bar.setOnViewClick(new JHTitleBar.OnViewClickListener() {

			@Override
			public void onLeftClick() {
				// Does nothing before initWebview has run or when there is no activity; otherwise
				// it steps back through history and finishes the activity once none is left.
				if (mWebView != null && getActivity() != null) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						getActivity().finish();
					}
				}
			}
			@Override
			public void onRightClick() {
			}
			
			@Override
			public void onCenterClick() {
				
			}
		});
		applySkin();
	}

	public void applySkin(){
		if(jh_title_bar!=null){
			jh_title_bar.refrushSkinView(getActivity());
		}
	}
	
	/**
	 * 浏览器初始化
	 */
	@SuppressLint("NewApi")
	public void initWebview() {
		// Without an attached activity no web view is created and mWebView stays null.
		if (getActivity() != null) {
			/**
			 * 添加webView到布局容器中
			 */
			mWebView = new X5WebView(getActivity(), null);
			jhwebviewzone.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			/** 设置WebSettings */
			WebSettings webSetting = mWebView.getSettings();
			webSetting.setSavePassword(false);
			webSetting.setAllowFileAccess(true);
			webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSetting.setSupportZoom(true);
			webSetting.setBuiltInZoomControls(true);
			webSetting.setUseWideViewPort(true);
			webSetting.setSupportMultipleWindows(false);
			webSetting.setAppCacheEnabled(true);
			webSetting.setDomStorageEnabled(true);
			webSetting.setJavaScriptEnabled(true);
			webSetting.setGeolocationEnabled(true);
			webSetting.setBuiltInZoomControls(true);
			// Pinch zoom stays available through the built-in controls while the on-screen zoom
			// buttons are hidden.
			webSetting.setDisplayZoomControls(false);
			webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
			// getDir with mode 0 (private) creates each directory if it is absent, keeping the
			// cache, database and geolocation data in app-private storage.
			webSetting.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
			webSetting.setDatabasePath(getActivity().getDir("databases", 0).getPath());
			webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
			webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
			/** 
			 * WebView设置
			 * WebChromeClient.class
			 * 辅助WebView处理javaScript的对话框、网站图标、网站标题、加载进度等
			 * */
			mWebView.setWebChromeClient(new WebChromeClient() {
				
				 @Override
			      public void onReceivedTitle(WebView arg0, String title) {
			         super.onReceivedTitle(arg0, title);
			         // Each title the page reports replaces the title bar text; an empty title
			         // falls back to the title query parameter of currentUrl.
			         setTitle(title);
			      }
				
				@Override
			      public void onProgressChanged(WebView arg0, int newProgress) {
			         super.onProgressChanged(arg0, newProgress);
			         // newProgress runs from 0 to 100 as the page loads.
			         progressBar.setProgress(newProgress);
			      }
			   });

			/** 
			 * WebView设置 
			 * WebViewClient.class
			 * 辅助WebView处理各种通知&请求事件的
			 * */
			mWebView.setWebViewClient(new WebViewClient() {
				// Web links load in this web view by the core itself, so a redirect does not stay
				// in the history; other schemes (phone, mail, apps) go to the app that handles them.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
						return false;
					}
					try {
						// If no app handles the scheme, the exception is only printed, and true is
						// still returned, so the web view does not try to load it either.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				
				@Override
				public void onReceivedError(WebView arg0, int arg1, String arg2,String arg3) {
					super.onReceivedError(arg0, arg1, arg2, arg3);
					// The page body and title are blanked by script before the retry view replaces
					// the web area.
					mWebView.loadUrl("javascript:document.title.innerText='';document.body.innerHTML='';");
					custom_content_loading_state.setVisibility(View.VISIBLE);
				    jhwebviewzone.setVisibility(View.GONE);
				}

				@Override
				public void onPageFinished(WebView arg0, String url) {
					progressBar.setVisibility(View.GONE);
					// currentUrl tracks the last URL that finished loading, including followed
					// links, so a retry reloads that page rather than the first one.
					currentUrl = url;
					super.onPageFinished(arg0, url);
				}

				@Override
				public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
					progressBar.setVisibility(View.VISIBLE);
					super.onPageStarted(arg0, arg1, arg2);
				}
				
			});
			
			// A null URL leaves the web view blank.
			if (currentUrl != null) {
				mWebView.loadUrl(currentUrl);
			}
			// createInstance must come before getInstance, which fails if no instance has been
			// created.
			CookieSyncManager.createInstance(getActivity());
			CookieSyncManager.getInstance().sync();
		}
	}
	private void initBtnListenser() {
		custom_content_loading_state.setOnClickListener(this);
    }

	/**
	 * 处理选项卡的标题栏
	 * 
	 * @param titleStr
	 */
	private void setTitle(String titleStr) {
		AddressConfig.getInstance().getAddress("APPAddress");
		if (!TextUtils.isEmpty(titleStr)) {
			jh_title_bar.setTitleText(titleStr);
		} else {
			// With no title from the page, the title query parameter of the current URL is used;
			// if it is empty too, the old title stays.
			String titleName = analysisTitleFromUrl(currentUrl);
			if (!TextUtils.isEmpty(titleName)) {
				// A fallback that contains an empty HTML document is shown as the page-not-found
				// text instead.
				if (titleName.contains("<html><head></head><body></body></html>")) {
					titleName = "找不到网页";
					jh_title_bar.setTitleText(titleName);
				} else {
					jh_title_bar.setTitleText(titleName);
				}
			}
		}
		
	}
	/**
     * 从URL地址中获取标题值
     * @param themeIconUrl
     */
  	private String analysisTitleFromUrl(String themeIconUrl) {
  		String result = null;
  		if(themeIconUrl!=null){
  			Uri uri = Uri.parse(themeIconUrl);
  			Set<String> queryParameterNames = UriEncoder.getQueryParameterNames(uri);
  			if(queryParameterNames!=null){
  				for(String name:queryParameterNames){
  					// Matching trims the name, but the value is read with the untrimmed name, and
  					// the first match wins; for the query id=3&title=Orders the result is Orders,
  					// and a URL with no title parameter gives null.
  					if(!TextUtils.isEmpty(name)&&name.trim().equals("title")){
  						result = uri.getQueryParameter(name);
  						break;
  					}
  				}
  			}
  		}
  		return result;
  	}
  	
  	 @Override
     public void onPause() {
         super.onPause();
     }

     @Override
     public void onResume() {
         super.onResume();
     }
     
     @Override
     public void onDestroyView() {
           super.onDestroyView();
     }

     @Override
     public void onDestroy() {
    	 // The pending MSG_INIT_UI is removed first so that initWebview cannot run after
    	 // destruction; the web view is destroyed only if it was created.
    	 if (mHandler!=null) {
 			mHandler.removeCallbacksAndMessages(null);
 		 }
 		if (mWebView!=null) {
 			mWebView.destroy();
 		}
         super.onDestroy();
     }

	@Override
	public void onClick(View v) {
		// The retry view hides itself, shows the web area again and reloads currentUrl.
		if (v.equals(custom_content_loading_state)) {
			custom_content_loading_state.setVisibility(View.GONE);
			jhwebviewzone.setVisibility(View.VISIBLE);
			mWebView.loadUrl(currentUrl);
		}
	}
	
}
