package com.jh.jhwebview.x5web;

import com.jh.jhwebview.dto.NotSupportControl;
import com.tencent.smtt.sdk.WebView;

/**
 * 自检任务列表（ToSelfCheckTastList）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ToSelfCheckTastX5Control extends NotSupportControl {

    /**
     * The web view argument is not used.
     */
    public ToSelfCheckTastX5Control(WebView webView) {
    }
}
