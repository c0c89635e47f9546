/*
 * Handles a web page's request to save an image sent as a data URI string: it checks storage write
 * permission, unwraps the request JSON, checks the string's prefix, hands it to
 * HandelImgUtils.savePicture and reports the result with a toast. onStart uses neither stored web
 * view, and onBack and onDestory do nothing.
 */
package com.jh.jhwebview.qgp.control;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.jh.app.util.BaseToast;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.qgp.bean.StrToImgBean;
import com.jh.jhwebview.qgp.utils.HandelImgUtils;
import com.jh.jhwebview.view.JHWebView;
import com.jh.jhwebview.x5web.JHX5WebView;
import com.jh.util.GsonUtil;

public class StrToImgControl implements IBusinessDeal {
    private JHWebView jhWebView;
    private JHX5WebView jhx5WebView;
    private Context mContext;

    public StrToImgControl(View view, Context context){
        this.mContext = context;
        // Any view that is not a JHWebView is cast to JHX5WebView, so passing another view type
        // throws ClassCastException here.
        if(view instanceof JHWebView){
            jhWebView = (JHWebView) view;
        } else {
            jhx5WebView = (JHX5WebView) view;
        }
    }

    @Override
    public void onStart(Activity activity, String strJson, String urlTag) {
        // Permission is only checked, not requested; when it is missing the user gets a toast and
        // the JSON is never parsed.
        if (ActivityCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有读写权限，提示用户去设置中打开
            BaseToast.getInstance(activity, "请去设置打开读写权限，否则无法保存").show();
        } else {
            WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
            StrToImgBean strToImgBean = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(), StrToImgBean.class);
            // Only strings starting with data:image/ go on to be saved; a null bean, a null url
            // or, for example, an http address all get the invalid-format toast.
            if (strToImgBean != null && strToImgBean.getUrl() != null && strToImgBean.getUrl().startsWith("data:image/")){
                boolean isSuccess = HandelImgUtils.savePicture(activity, strToImgBean.getUrl());
                if (isSuccess) {
                    BaseToast.getInstance(activity, "已保存到系统相册").show();
                } else {
                    BaseToast.getInstance(activity, "图片保存失败").show();
                }
            } else {
                BaseToast.getInstance(activity, "图片字符串格式不合法").show();
            }
        }


    }

    @Override
    public void onBack() {
        
    }

    @Override
    public void onDestory() {
        
    }
}
