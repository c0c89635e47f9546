package com.jh.jhwebview.utils;

import com.jh.jhwebview.dto.NotSupportControl;
import com.jh.jhwebview.x5web.JHX5WebView;

/**
 * X5 网页的“更多”按钮（setMoreButtonShowOrHidden）：X5 网页没有“更多”菜单，本应用没有集成，回传 functionNotSupport
 */
public class MoreButtonX5Control extends NotSupportControl {

    /**
     * The web view is not kept. This control only answers functionNotSupport.
     */
    public MoreButtonX5Control(JHX5WebView jhWebView) {
    }
}
