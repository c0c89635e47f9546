package com.jh.jhwebview.ccp;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 转发日志选人（transDiary）：由通讯录组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ChooseCCPUserController extends NotSupportControl {
}
