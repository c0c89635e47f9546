package com.jh.jhwebview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jh.jhwebview.event.WebEvent;

/**
 * 网页控件（JHWebView、JHX5WebView）共有的部分：记下打开的地址，收到 WebEvent 时在网页中执行其中的脚本。
 * 子类给出内核的网页
 */
public abstract class JHBaseWebView extends FrameLayout {

    private String currentUrl;

    public JHBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 业务处理类的回传：在网页中执行脚本 */
    public void onEventMainThread(WebEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getJsToWeb())) {
            loadUrl(event.getJsToWeb());
        }
    }

    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        // Scripts run through loadUrl do not replace the remembered address, so retry and reload
        // still use the last real page.
        if (!url.startsWith("javascript:")) {
            currentUrl = url;
        }
        loadInnerUrl(url);
    }

    public String getCurrentUrl() {
        String url = getInnerUrl();
        // The engine's own url is preferred. While it is empty or a script, the last address given
        // to loadUrl is returned, which is null if none was given.
        if (TextUtils.isEmpty(url) || url.startsWith("javascript:")) {
            return currentUrl;
        }
        return url;
    }

    /** 在内核的网页中打开地址 */
    protected abstract void loadInnerUrl(String url);

    /** 内核的网页当前的地址 */
    protected abstract String getInnerUrl();
}
