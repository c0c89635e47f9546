package com.jh.jhwebview.cplus;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * C6 办公签到（C6OfficeSign）：由 C6 办公组件完成，本应用没有集成，回传 functionNotSupport
 */
public class CplusControl extends NotSupportControl {
}
