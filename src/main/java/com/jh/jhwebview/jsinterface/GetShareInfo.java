package com.jh.jhwebview.jsinterface;

import android.webkit.JavascriptInterface;

import com.jh.jhwebview.dto.ShareInfoDto;
import com.jh.jhwebview.interfaces.IGetShareInfoFromNet;
import com.jh.util.GsonUtil;

/**
 * 网页对象 appshare：网页调用 appshare.setShareInfo(ShareInfoDto 的 JSON) 设置本页的分享信息
 */
public class GetShareInfo {

    private IGetShareInfoFromNet getShareInfoFromNet;

    public void setGetShareInfoFromNet(IGetShareInfoFromNet getShareInfoFromNet) {
        this.getShareInfoFromNet = getShareInfoFromNet;
    }

    @JavascriptInterface
    public void setShareInfo(String json) {
        ShareInfoDto dto;
        try {
            dto = GsonUtil.parseMessage(json, ShareInfoDto.class);
        } catch (GsonUtil.JSONException e) {
            dto = null;
        }
        if (getShareInfoFromNet != null) {
            getShareInfoFromNet.getShareInfoFromNet(dto);
        }
    }
}
