package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.templateinterface.event.OnParentPageRefreshEvent;

/**
 * 刷新上一个网页（refreshParentPage）：上一个网页页面回到前台时重新加载
 */
public class RefreshParentPageControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Only posts the event. The reload happens in the subscribing page when it comes back to
        // the foreground.
        EventControler.getDefault().post(new OnParentPageRefreshEvent());
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
