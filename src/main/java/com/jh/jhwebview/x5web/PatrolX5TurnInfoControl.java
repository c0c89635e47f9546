package com.jh.jhwebview.x5web;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 巡查（turnToPatrolCheckInfo）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class PatrolX5TurnInfoControl extends NotSupportControl {

    /**
     * The web view argument is not used.
     */
    public PatrolX5TurnInfoControl(JHX5WebView jhWebView) {
    }
}
