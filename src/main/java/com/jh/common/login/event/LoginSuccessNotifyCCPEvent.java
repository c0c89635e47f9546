package com.jh.common.login.event;

/**
 * 登录后组织登录（OrgLoginTask）成功时通知沟通模块的事件。
 */
public class LoginSuccessNotifyCCPEvent {
}
