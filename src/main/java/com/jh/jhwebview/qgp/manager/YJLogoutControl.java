package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.webkit.WebView;

import com.jh.common.login.ILoginService;
import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 云景退出登录（YJLoginOutFuction）：注销当前用户（有 C+ 壳时由它注销，不再自动登录）；注销后网页页面告诉网页
 * clearUserInfo() 并打开登录
 */
public class YJLogoutControl implements IBusinessDeal {

    public YJLogoutControl(WebView webView) {
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Only starts the logout. This control sends no callback to the page.
        ILoginService.getIntance().logoutBefore(context);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
