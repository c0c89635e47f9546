package com.jh.templateinterface.event;

/**
 * 页面销毁事件。
 */
public class OnActivityDestroyEvent {
}
