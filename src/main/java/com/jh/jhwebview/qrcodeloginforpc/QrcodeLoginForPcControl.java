package com.jh.jhwebview.qrcodeloginforpc;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 扫码登录电脑端（QRCodeLoginForPC）：由扫码登录组件完成，本应用没有集成，回传 functionNotSupport
 */
public class QrcodeLoginForPcControl extends NotSupportControl {
}
