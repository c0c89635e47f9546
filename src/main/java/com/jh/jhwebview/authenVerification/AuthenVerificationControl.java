package com.jh.jhwebview.authenVerification;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 实名认证（validateFunction）：由认证组件完成，本应用没有集成，回传 functionNotSupport
 */
public class AuthenVerificationControl extends NotSupportControl {
}
