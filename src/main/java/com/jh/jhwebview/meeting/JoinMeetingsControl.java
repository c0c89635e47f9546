package com.jh.jhwebview.meeting;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 加入会议（joinMeetingsFunction）：由会议组件完成，本应用没有集成，回传 functionNotSupport
 */
public class JoinMeetingsControl extends NotSupportControl {
}
