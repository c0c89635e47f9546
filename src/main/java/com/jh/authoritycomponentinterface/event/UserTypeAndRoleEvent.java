package com.jh.authoritycomponentinterface.event;

/**
 * 用户身份数据已更新的事件。
 */
public class UserTypeAndRoleEvent {
}
