package com.jh.jhwebview.oabusiness.picsaveforh5;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 从组织进入聊天（jhOrganizationToIM）：由即时通讯组件完成，本应用没有集成，回传 functionNotSupport
 */
public class OrganizationToIMControl extends NotSupportControl {
}
