package com.jh.jhwebview.orgManage;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 选择组织（chooseorgFunction）：由组织管理组件完成，本应用没有集成，回传 functionNotSupport
 */
public class OrgManageControl extends NotSupportControl {
}
