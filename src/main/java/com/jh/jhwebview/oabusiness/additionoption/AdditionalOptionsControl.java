package com.jh.jhwebview.oabusiness.additionoption;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 附加按钮（AdditionalOptionsNodeForH5）：由 OA 组件完成，本应用没有集成，回传 functionNotSupport
 */
public class AdditionalOptionsControl extends NotSupportControl {
}
