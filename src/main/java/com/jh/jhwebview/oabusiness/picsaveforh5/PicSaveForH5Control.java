package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.qgp.utils.HandelImgUtils;
import com.jh.util.GsonUtil;

/**
 * 保存网页中的图片（PicViewerForH5）：业务数据为图片地址，保存到相册后提示
 */
public class PicSaveForH5Control implements IBusinessDeal {

    private WebView webView;

    public PicSaveForH5Control(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        // An empty body does nothing, not even a toast.
        if (!TextUtils.isEmpty(json)) {
            // The body is the image address itself, not JSON. Saving runs on the calling thread
            // before the toast.
            boolean saved = HandelImgUtils.savePicture(context, json);
            BaseToastV.getInstance(context).showToastShort(saved ? "图片已保存" : "图片保存失败");
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
