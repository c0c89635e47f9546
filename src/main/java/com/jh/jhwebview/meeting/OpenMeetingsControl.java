package com.jh.jhwebview.meeting;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 发起会议（openMeetingsFunction）：由会议组件完成，本应用没有集成，回传 functionNotSupport
 */
public class OpenMeetingsControl extends NotSupportControl {
}
