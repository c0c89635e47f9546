package com.jh.jhwebview.oabusiness.picsaveforh5;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 切换门店（ToComStoreChangePage）：由精准监管组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ToChangeStoreControl extends NotSupportControl {
}
