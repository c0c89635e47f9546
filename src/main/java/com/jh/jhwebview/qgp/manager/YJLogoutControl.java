package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.webkit.WebView;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

/**
 * 云景退出登录（YJLoginOutFuction）：由云景组件完成，本应用没有集成，回传 functionNotSupport
 */
public class YJLogoutControl implements IBusinessDeal {

    private WebView webView;

    public YJLogoutControl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        BaseToastV.getInstance(context).showToastShort("暂不支持此功能");
        WebEvent.postError(ResultTypeEnum.functionNotSupport, urlTag);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
