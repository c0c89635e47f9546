package com.jh.jhwebview.x5web;

import com.jh.jhwebview.oabusiness.picsaveforh5.PicSaveForH5Control;
import com.tencent.smtt.sdk.WebView;

/**
 * 保存网页中的图片（PicViewerForH5）：业务数据为图片地址，保存到相册后提示
 */
public class PicSaveForH5X5Control extends PicSaveForH5Control {

    public PicSaveForH5X5Control(WebView webView) {
        // The base gets no view, and the WebView argument is not kept.
        super(null);
    }
}
