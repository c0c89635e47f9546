package com.jh.jhwebview.audio;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 录音（audioFunction）：由录音组件完成，本应用没有集成，回传 functionNotSupport
 */
public class AudioControl extends NotSupportControl {
}
