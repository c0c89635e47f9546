package com.jh.jhwebview.dto;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhwebview.view.JHBaseWebView;
import com.jh.util.GsonUtil;

/**
 * 在当前网页中打开业务数据给出的地址
 */
public class LoadUrlControl implements IBusinessDeal {

    private JHBaseWebView jhWebView;

    public LoadUrlControl(JHBaseWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // The same parse as the download controller, but a bad or empty value loads nothing and
        // posts nothing back to the page.
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        if (!TextUtils.isEmpty(json)) {
            // businessJson is loaded directly as the address. urlTag is not used.
            jhWebView.loadUrl(json);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
