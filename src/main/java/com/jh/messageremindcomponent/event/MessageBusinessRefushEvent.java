package com.jh.messageremindcomponent.event;

/**
 * 业务提醒设置已重写，设置界面需要重新读取
 */
public class MessageBusinessRefushEvent {
}
