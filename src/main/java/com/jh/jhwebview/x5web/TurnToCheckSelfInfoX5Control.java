package com.jh.jhwebview.x5web;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

/**
 * 巡查（getPatrolCheckInfo）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class TurnToCheckSelfInfoX5Control implements IBusinessDeal {

    private JHX5WebView jhWebView;

    public TurnToCheckSelfInfoX5Control(JHX5WebView jhWebView) {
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
