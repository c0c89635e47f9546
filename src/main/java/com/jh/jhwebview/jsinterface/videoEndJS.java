package com.jh.jhwebview.jsinterface;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.jh.jhwebview.webchromeclient.VideoEnabledWebChromeClient;

/**
 * 网页对象 _VideoEnabledWebView：网页中的视频播放结束时退出全屏
 */
public class videoEndJS {

    private VideoEnabledWebChromeClient chromeClient;

    public videoEndJS(VideoEnabledWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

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
