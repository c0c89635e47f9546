package com.jh.jhwebview.dto;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.event.WebEvent;

/**
 * 由本应用没有集成的组件完成的网页功能：提示暂不支持，回传 functionNotSupport
 */
public class NotSupportControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Subclasses call this as their fallback when the component they need is absent.
        BaseToastV.getInstance(context).showToastShort("暂不支持此功能");
        // Posts code 2 to the page together with the caller's tag.
        WebEvent.postError(ResultTypeEnum.functionNotSupport, urlTag);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
