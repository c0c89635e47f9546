package com.jh.jhwebview.webchromeclient;

import android.view.View;
import android.view.ViewGroup;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.jh.jhwebview.view.JHWebView;

/**
 * 网页中视频的全屏播放：全屏时隐藏网页区，视频放入视频区；退出全屏时还原
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private JHWebView webView;
    private boolean isVideoFullscreen;
    private View videoView;
    private WebChromeClient.CustomViewCallback videoViewCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, JHWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // Invisible, not gone, so the web area keeps its size while the video covers it.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // The flag makes a repeated hide do nothing, so the callback is told only once.
        if (isVideoFullscreen) {
            isVideoFullscreen = false;
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoView);
            activityNonVideoView.setVisibility(View.VISIBLE);
            if (videoViewCallback != null) {
                // Tells the web view that full screen has ended.
                videoViewCallback.onCustomViewHidden();
            }
            videoView = null;
            videoViewCallback = null;
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // A null loadingView returns null, so the default video loading view is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        return loadingView;
    }

}
