package com.jh.jhwebview.x5web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;



/**
 * 网页对象 _VideoEnabledWebView：网页中的视频播放结束时退出全屏
 */
public class videoEndX5JS {

    private VideoEnabledX5WebChromeClient chromeClient;

    public videoEndX5JS(VideoEnabledX5WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    /**
     * Page script calls this off the main thread, so hiding the video view is posted to the main
     * looper.
     */
    @JavascriptInterface
    public void notifyVideoEnd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (chromeClient != null) {
                    chromeClient.onHideCustomView();
                }
            }
        });
    }
}
