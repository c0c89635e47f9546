package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.templateinterface.event.OnPagerGoBackEvent;

/**
 * 关闭当前网页（closeCurrentPagetFuction）：发出 OnPagerGoBackEvent，网页页面（主界面中的除外）随之关闭
 */
public class GoBackControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Only posts the event. This control keeps no reference to the page that closes.
        EventControler.getDefault().post(new OnPagerGoBackEvent());
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
