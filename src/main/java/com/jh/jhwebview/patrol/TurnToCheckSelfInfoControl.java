package com.jh.jhwebview.patrol;

import com.jh.jhwebview.dto.NotSupportControl;
import com.jh.jhwebview.view.JHWebView;

/**
 * 巡查（getPatrolCheckInfo）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class TurnToCheckSelfInfoControl extends NotSupportControl {

    public TurnToCheckSelfInfoControl(JHWebView jhWebView) {
    }
}
