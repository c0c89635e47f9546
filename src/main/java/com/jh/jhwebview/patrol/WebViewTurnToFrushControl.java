package com.jh.jhwebview.patrol;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.view.JHBaseWebView;

/**
 * 刷新表单（refreshFormData）：重新加载当前网页
 */
public class WebViewTurnToFrushControl implements IBusinessDeal {

    private JHBaseWebView jhWebView;

    public WebViewTurnToFrushControl(JHBaseWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // With no current address nothing is reloaded, and the page gets no reply either way.
        String url = jhWebView.getCurrentUrl();
        if (!TextUtils.isEmpty(url)) {
            jhWebView.loadUrl(url);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
