package com.jh.templateinterface.event;

/**
 * C+ 退出登录事件，主界面收到后关闭。
 */
public class CPlusLogoutEvent {
}
