package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.webkit.WebView;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 自检任务列表（ToSelfCheckTastList）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ToSelfCheckTastControl extends NotSupportControl {

    public ToSelfCheckTastControl(WebView webView) {
    }
}
