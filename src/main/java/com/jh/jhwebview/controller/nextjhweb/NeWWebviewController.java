/*
 * Opens a URL requested by a web page. The outer JSON is parsed, and its business JSON is read as
 * a NewWebViewDto. The URL is then either handed to an external viewer through an ACTION_VIEW
 * intent or opened in the in-app web view. A null input returns silently, and any other missing
 * layer or empty URL ends in an error toast.
 */
package com.jh.jhwebview.controller.nextjhweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 打开网页：外部浏览器或内置webview
 *
 */

public class NeWWebviewController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson,String urlTag) {
        if (strJson == null) return;

        // A null strJson has already returned above, so only an empty string skips this block and
        // reaches the toast.
        if (!TextUtils.isEmpty(strJson)) {
            WVBusinessDTO dto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
            if (dto != null && !TextUtils.isEmpty(dto.getBusinessJson())) {
                NewWebViewDto onlineEducateDto = GsonUtil.parseMessage(dto.getBusinessJson(), NewWebViewDto.class);
                if (onlineEducateDto != null && !TextUtils.isEmpty(onlineEducateDto.getUrl())) {
                    // When isStartOut is true, the system picks the activity that handles
                    // ACTION_VIEW for this URI; when it is false, the URL stays inside the app
                    // with an empty second argument.
                    if (onlineEducateDto.isStartOut()){
                        Intent intent= new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(onlineEducateDto.getUrl());
                        intent.setData(content_url);
                        context. startActivity(intent);
                    }else {
                        JHWebReflection.startJHWebview(context, new JHWebViewData(onlineEducateDto.getUrl(),""));
                    }
                    // Returning here skips the error toast, which is reached only when a parse
                    // yields nothing or the URL is empty.
                    return;
                }
            }
        }


        BaseToast.getInstance(context, "web传参错误").show();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
