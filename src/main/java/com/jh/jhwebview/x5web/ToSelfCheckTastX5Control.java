package com.jh.jhwebview.x5web;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.tencent.smtt.sdk.WebView;

/**
 * 自检任务列表（ToSelfCheckTastList）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ToSelfCheckTastX5Control implements IBusinessDeal {

    private WebView webView;

    public ToSelfCheckTastX5Control(WebView webView) {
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
