package com.jh.jhwebview.qgp.manager;

import android.webkit.WebView;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 云景退出登录（YJLoginOutFuction）：由云景组件完成，本应用没有集成，回传 functionNotSupport
 */
public class YJLogoutControl extends NotSupportControl {

    public YJLogoutControl(WebView webView) {
    }
}
