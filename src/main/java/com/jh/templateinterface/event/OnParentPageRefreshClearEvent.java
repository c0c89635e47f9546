package com.jh.templateinterface.event;

/**
 * 上一个网页页面已重新加载
 */
public class OnParentPageRefreshClearEvent {
}
