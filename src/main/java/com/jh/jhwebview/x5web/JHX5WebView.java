/*
 * Builds an X5 web view container in code: a vertical layout with a thin horizontal progress bar
 * above the WebView, plus a separate full-size FrameLayout for video. All of these go to
 * JHX5WebViewManager. The view registers itself on the EventControler bus in its constructor, and
 * only destroyView unregisters it, just before the WebView is destroyed. The base-class load and
 * URL hooks go straight to the inner WebView. The remaining members only store the callback and
 * hook lists that other code sets and reads back.
 */
package com.jh.jhwebview.x5web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.view.JHBaseWebView;
import com.jh.webviewinterface.interfaces.IAddJsX5Interface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageX5Finished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlX5Loading;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * X5 内核的网页控件：进度条、网页、全屏视频区。
 * 网页的协议由 JHX5WebViewManager 处理；收到 WebEvent 时在网页中执行其中的脚本。
 */
public class JHX5WebView extends JHBaseWebView {

    /**
     * The only WebView this container uses; navigation, loading and destruction all act on it.
     */
    private WebView webView;
    private JHX5WebViewManager manager;
    private String tag;
    private String mainUrl;
    private IJHX5WebviewCallback jhWebviewCallback;

    /**
     * Hook lists are kept by reference with no copy and no empty default, so each stays null until
     * its setter is called.
     */
    private List<IOnBackPressed> backOperations;
    private List<IShouldOverrideUrlX5Loading> shoudOvers;
    private List<IPageX5Finished> pageFinisheds;
    private List<IAddJsX5Interface> addjsInterfaces;
    private List<IReplaceRightView> rightViews;
    private List<IMoreButtonItemView> moreButtonItemViews;

    public JHX5WebView(Context context) {
        this(context, null);
    }

    public JHX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout nonVideoLayout = new LinearLayout(context);
        nonVideoLayout.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style gives a determinate bar, and a max of 100 lets progress be set as a
        // percentage.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Three dp tall and full width; the WebView below it takes the remaining height.
        nonVideoLayout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(3)));
        webView = new WebView(context);
        nonVideoLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nonVideoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The video layout sits beside the page layout rather than inside it, and both are given
        // to the manager.
        FrameLayout videoLayout = new FrameLayout(context);
        addView(videoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        manager = new JHX5WebViewManager();
        manager.initWebView(webView, nonVideoLayout, videoLayout, this, progressBar);
        // Paired with the unregister call in destroyView; each constructed view stays registered
        // until then.
        EventControler.getDefault().register(this);
    }

    @Override
    protected void loadInnerUrl(String url) {
        // Loads straight into the inner WebView.
        webView.loadUrl(url);
    }

    @Override
    protected String getInnerUrl() {
        // Reports the inner WebView's current URL, which can differ from mainUrl after navigation.
        return webView.getUrl();
    }

    /**
     * Back navigation uses the inner WebView's own history.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Unregisters from the bus before destroying the WebView, so no event is handled after
     * destruction; the view cannot be used afterwards.
     */
    public void destroyView() {
        EventControler.getDefault().unregister(this);
        webView.destroy();
    }

    @Override
    public String getTag() {
        // A String set through setTag takes precedence; any other tag object is ignored and the
        // tag field is returned instead.
        Object viewTag = super.getTag();
        return viewTag instanceof String ? (String) viewTag : tag;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public IJHX5WebviewCallback getJhWebviewCallback() {
        return jhWebviewCallback;
    }

    public void setJhWebviewCallback(IJHX5WebviewCallback jhWebviewCallback) {
        this.jhWebviewCallback = jhWebviewCallback;
    }

    public List<IOnBackPressed> getBackOperations() {
        return backOperations;
    }

    public void setBackOperations(List<IOnBackPressed> backOperations) {
        this.backOperations = backOperations;
    }

    public List<IShouldOverrideUrlX5Loading> getShoudOvers() {
        return shoudOvers;
    }

    public void setShoudOvers(List<IShouldOverrideUrlX5Loading> shoudOvers) {
        this.shoudOvers = shoudOvers;
    }

    public List<IPageX5Finished> getPageFinisheds() {
        return pageFinisheds;
    }

    public void setPageFinisheds(List<IPageX5Finished> pageFinisheds) {
        this.pageFinisheds = pageFinisheds;
    }

    public List<IAddJsX5Interface> getAddjsInterfaces() {
        return addjsInterfaces;
    }

    public void setAddjsInterfaces(List<IAddJsX5Interface> addjsInterfaces) {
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
