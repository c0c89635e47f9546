package com.jh.jhwebview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.fragment.SelectSystemPhotoInterface;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.morebutton.MoreButtonHelper;
import com.jh.jhwebview.utils.JHWebViewManager;
import com.jh.jhwebview.webgoback.IGoBackToNativePage;
import com.jh.webviewinterface.interfaces.IAddJsInterface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageFinished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页控件：进度条、网页、全屏视频区、加载失败和未登录的提示。
 * 网页的协议由 JHWebViewManager 处理；收到 WebEvent 时在网页中执行其中的脚本。
 */
public class JHWebView extends JHBaseWebView {

    private WebView webView;
    private JHWebViewManager manager;
    private View loadingState;
    private View loginView;
    private String tag;
    private String mainUrl;
    private IJHWebviewCallback jhWebviewCallback;
    private MoreButtonHelper moreButtonHelper;
    private IGoBackToNativePage iGoBackToNativePage;
    /**
     * Keyed by page tag. Entries are only added here, never removed.
     */
    private Map<String, String> tempLongData = new HashMap<String, String>();

    /**
     * These lists are held only as set and stay null until their setter is called.
     */
    private List<IOnBackPressed> backOperations;
    private List<IShouldOverrideUrlLoading> shoudOvers;
    private List<IPageFinished> pageFinisheds;
    private List<IAddJsInterface> addjsInterfaces;
    private List<IReplaceRightView> rightViews;
    private List<IMoreButtonItemView> moreButtonItemViews;

    public JHWebView(Context context) {
        this(context, null);
    }

    public JHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress bar and web view share one layout, passed to the manager as the non-video
        // area. The video layout is added after it, so it draws on top.
        LinearLayout nonVideoLayout = new LinearLayout(context);
        nonVideoLayout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Max 100 matches the page load progress, which is reported in percent.
        nonVideoLayout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(3)));
        webView = new WebView(context);
        nonVideoLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nonVideoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout videoLayout = new FrameLayout(context);
        addView(videoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Both hints are added after the web view, so when visible they cover it fully. They start
        // hidden.
        loadingState = hint("加载失败，点击重试");
        loadingState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the hint first and reloads only if an address is known. Otherwise
                // the hint just disappears.
                hideLoadingState();
                if (!TextUtils.isEmpty(getCurrentUrl())) {
                    loadUrl(getCurrentUrl());
                }
            }
        });
        loginView = hint("请先登录");
        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startLogin(getContext());
            }
        });

        manager = new JHWebViewManager();
        manager.initWebView(webView, nonVideoLayout, videoLayout, this, progressBar);
        // Registered for WebEvent here. destroyView is the only place that unregisters.
        EventControler.getDefault().register(this);
    }

    private TextView hint(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void loadInnerUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadQrH5Url(String url) {
        manager.loadQrH5Url(url);
    }

    @Override
    protected String getInnerUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public WebView getInnerWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * The WebView cache is per application, so this clears it for every web view in the app.
     */
    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    /**
     * Every page later loaded in this view can reach object under name.
     */
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void showLoadingState() {
        loadingState.setVisibility(VISIBLE);
    }

    public void hideLoadingState() {
        loadingState.setVisibility(GONE);
    }

    public void showLoginView() {
        loginView.setVisibility(VISIBLE);
    }

    public void hideLoginView() {
        loginView.setVisibility(GONE);
    }

    public void destroyView() {
        // Unregister before destroy, so no WebEvent reaches a destroyed web view.
        EventControler.getDefault().unregister(this);
        webView.destroy();
    }

    /**
     * Returns the String page tag, not View's tag. A value set through View.setTag(Object) is
     * stored apart and never returned here.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * PaymentDeal reloads this address inside a fragment. It is null until set.
     */
    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /** 按页面标记保存打开页面时带来的附加数据 */
    public void setTempLongData(String tag, String data) {
        // A repeated tag replaces the earlier data.
        tempLongData.put(tag, data);
    }

    public IJHWebviewCallback getJhWebviewCallback() {
        return jhWebviewCallback;
    }

    public void setJhWebviewCallback(IJHWebviewCallback jhWebviewCallback) {
        this.jhWebviewCallback = jhWebviewCallback;
    }

    public void setMselectSystemPhotoInterface(SelectSystemPhotoInterface selectSystemPhotoInterface) {
        manager.setMselectSystemPhotoInterface(selectSystemPhotoInterface);
    }

    public MoreButtonHelper getMoreButtonHelper() {
        return moreButtonHelper;
    }

    public void setMoreButtonHelper(MoreButtonHelper moreButtonHelper) {
        this.moreButtonHelper = moreButtonHelper;
    }

    public IGoBackToNativePage getIGoBackToNativePage() {
        return iGoBackToNativePage;
    }

    public void setIGoBackToNativePage(IGoBackToNativePage iGoBackToNativePage) {
        this.iGoBackToNativePage = iGoBackToNativePage;
    }

    public List<IOnBackPressed> getBackOperations() {
        return backOperations;
    }

    public void setBackOperations(List<IOnBackPressed> backOperations) {
        this.backOperations = backOperations;
    }

    public List<IShouldOverrideUrlLoading> getShoudOvers() {
        return shoudOvers;
    }

    public void setShoudOvers(List<IShouldOverrideUrlLoading> shoudOvers) {
        this.shoudOvers = shoudOvers;
    }

    public List<IPageFinished> getPageFinisheds() {
        return pageFinisheds;
    }

    public void setPageFinisheds(List<IPageFinished> pageFinisheds) {
        this.pageFinisheds = pageFinisheds;
    }

    public List<IAddJsInterface> getAddjsInterfaces() {
        return addjsInterfaces;
    }

    public void setAddjsInterfaces(List<IAddJsInterface> addjsInterfaces) {
        this.addjsInterfaces = addjsInterfaces;
    }

    public List<IReplaceRightView> getRightViews() {
        return rightViews;
    }

    public void setRightViews(List<IReplaceRightView> rightViews) {
        this.rightViews = rightViews;
    }

    public List<IMoreButtonItemView> getMoreButtonItemViews() {
        return moreButtonItemViews;
    }

    public void setMoreButtonItemViews(List<IMoreButtonItemView> moreButtonItemViews) {
        this.moreButtonItemViews = moreButtonItemViews;
    }
}
