package com.jh.jhwebview.liveformobile.manager;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 本地直播（Local_ToLiveVideo）：由直播组件完成，本应用没有集成，回传 functionNotSupport
 */
public class OnLiveForAEM extends NotSupportControl {
}
