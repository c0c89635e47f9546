package com.jh.jhwebview.liveformobile.manager;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 手机直播（LVP_ToLiveVideo）：由直播组件完成，本应用没有集成，回传 functionNotSupport
 */
public class OnliveForMobileControl extends NotSupportControl {
}
