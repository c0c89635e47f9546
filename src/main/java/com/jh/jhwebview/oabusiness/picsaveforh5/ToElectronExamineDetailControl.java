package com.jh.jhwebview.oabusiness.picsaveforh5;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 电子巡查详情（WebPatrolList）：由巡查组件完成，本应用没有集成，回传 functionNotSupport
 */
public class ToElectronExamineDetailControl extends NotSupportControl {
}
