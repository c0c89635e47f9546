package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.app.Activity;
import android.webkit.WebView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页取公共数据（getCommonData）：回传 setCommonData({appId,userId,sessionId,orgId},回调标识)
 */
public class GetCommonDataControl implements IBusinessDeal {

    private WebView webView;

    public GetCommonDataControl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Insertion order fixes the JSON key order: appId, userId, sessionId, orgId.
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("appId", AppSystem.getInstance().getAppId());
        data.put("userId", ContextDTO.getCurrentUserId());
        data.put("sessionId", ContextDTO.getCurrentSessionId());
        // orgId comes from the bundled assets/appId.xml, not from the logged-in user.
        data.put("orgId", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        loadUrl("javascript:setCommonData(" + GsonUtil.format(data) + "," + urlTag + ")");
    }

    /** 在网页中执行脚本 */
    protected void loadUrl(String script) {
        webView.loadUrl(script);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
