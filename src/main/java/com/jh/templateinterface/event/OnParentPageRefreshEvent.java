package com.jh.templateinterface.event;

/**
 * 上一个网页页面回到前台时重新加载
 */
public class OnParentPageRefreshEvent {
}
