/*
 * Handles a cancel click on the auto-popup page by posting a new, empty AutoPopuCancelBean on the
 * shared EventControler bus; strJson and urlTag are not read.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.AutoPopuCancelBean;
import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 自动弹出新页面，取消按钮点击
 */

public class AutoPopuCancelController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {

        AutoPopuCancelBean autoPopuCancelBean = new AutoPopuCancelBean();
        EventControler.getDefault().post(autoPopuCancelBean);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
