package com.jh.jhwebview.x5web;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 巡查（getPatrolCheckInfo）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class TurnToCheckSelfInfoX5Control extends NotSupportControl {

    /**
     * The web view argument is not used.
     */
    public TurnToCheckSelfInfoX5Control(JHX5WebView jhWebView) {
    }
}
