package com.jh.jhwebview.userlogin.event;

/**
 * 退出登录后关闭相关页面
 */
public class CloseEvent {
}
