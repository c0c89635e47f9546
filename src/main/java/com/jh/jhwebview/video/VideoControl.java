package com.jh.jhwebview.video;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 录像（videoFunction）：由视频组件完成，本应用没有集成，回传 functionNotSupport
 */
public class VideoControl extends NotSupportControl {
}
