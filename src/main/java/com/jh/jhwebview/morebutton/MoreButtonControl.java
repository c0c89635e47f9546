package com.jh.jhwebview.morebutton;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 显示或隐藏“更多”按钮及菜单项（setMoreButtonShowOrHidden）：业务数据 {"isShow":bool,"show":[标记],"hidden":[标记]}
 */
public class MoreButtonControl implements IBusinessDeal {

    private JHWebView jhWebView;

    public MoreButtonControl(JHWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Empty input or a body that does not map gives a null DTO, and the call ends with no
        // reply to the page.
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        // If the page has no more-button helper, the request is dropped without a reply.
        if (TextUtils.isEmpty(json) || jhWebView.getMoreButtonHelper() == null) {
            return;
        }
        MoreButtonSetting setting = GsonUtil.parseMessage(json, MoreButtonSetting.class);
        jhWebView.getMoreButtonHelper().controlMoreButton(setting.isShow, setting.show, setting.hidden);
    }

    /**
     * Field names must match the JSON keys isShow, show and hidden. A list missing from the JSON
     * stays null.
     */
    static class MoreButtonSetting {
        boolean isShow;
        List<String> show;
        List<String> hidden;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
