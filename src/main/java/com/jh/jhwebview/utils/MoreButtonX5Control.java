package com.jh.jhwebview.utils;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.x5web.JHX5WebView;

/**
 * X5 网页的“更多”按钮（setMoreButtonShowOrHidden）：X5 网页没有“更多”菜单，本应用没有集成，回传 functionNotSupport
 */
public class MoreButtonX5Control implements IBusinessDeal {

    private JHX5WebView jhWebView;

    public MoreButtonX5Control(JHX5WebView jhWebView) {
        this.jhWebView = jhWebView;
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
