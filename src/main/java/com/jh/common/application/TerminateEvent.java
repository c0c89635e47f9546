package com.jh.common.application;

/**
 * 应用终止事件：PublicApplication.onTerminate 通过 EventControler 发出，
 * 各组件收到后释放自己注册的资源（如 JHWebviewInit 注销广播接收者）。
 */
public class TerminateEvent {
}
