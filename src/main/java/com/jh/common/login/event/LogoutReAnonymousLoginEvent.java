package com.jh.common.login.event;

/**
 * 注销后重新匿名登录成功的事件（ILoginService.logout）。
 */
public class LogoutReAnonymousLoginEvent {
}
