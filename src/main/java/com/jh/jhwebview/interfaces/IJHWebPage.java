package com.jh.jhwebview.interfaces;

/**
 * 网页控件（JHWebView、JHX5WebView）共有的操作：网页功能的处理类经它操作所在的网页
 */
public interface IJHWebPage {

    void loadUrl(String url);

    String getCurrentUrl();
}
