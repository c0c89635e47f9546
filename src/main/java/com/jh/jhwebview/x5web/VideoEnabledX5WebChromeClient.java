package com.jh.jhwebview.x5web;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import android.net.Uri;

/**
 * 网页中视频的全屏播放：全屏时隐藏网页区，视频放入视频区；退出全屏时还原
 */
public class VideoEnabledX5WebChromeClient extends WebChromeClient {

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private JHX5WebView webView;
    private boolean isVideoFullscreen;
    private View videoView;
    private IX5WebChromeClient.CustomViewCallback videoViewCallback;

    public VideoEnabledX5WebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, JHX5WebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    /**
     * The page layer is made INVISIBLE, not GONE, so it keeps its layout and size while the video
     * fills the video layer.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // Both the player and notifyVideoEnd can call this. Only the first call after
        // onShowCustomView restores the views; later calls do nothing.
        if (isVideoFullscreen) {
            isVideoFullscreen = false;
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoView);
            activityNonVideoView.setVisibility(View.VISIBLE);
            // Tells the player its view is gone, then clears the references so the next
            // onShowCustomView starts fresh.
            if (videoViewCallback != null) {
                videoViewCallback.onCustomViewHidden();
            }
            videoView = null;
            videoViewCallback = null;
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returns null when no loading view was given.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        return loadingView;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
