package com.jh.jhwebview.x5web;

import android.app.Activity;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.ISelectPeople;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页选人（JHSelectCCPPeople）：交给通讯录组件；没有通讯录组件时回传不能选人
 */
public class H5SelectPeopleX5Control implements IBusinessDeal {

    private WebView webView;

    public H5SelectPeopleX5Control(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        ISelectPeople selectPeople = (ISelectPeople) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "ISelectPeople", null);
        if (selectPeople != null) {
            selectPeople.selectDeptPeople(context, webView.hashCode(), null);
        } else {
            webView.loadUrl("javascript:setSelectCCPFunction({\"canuseCCPSelectpeople\":\"0\",\"selectUserIdList\":[],\"selectUserNameList\":[]});");
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
