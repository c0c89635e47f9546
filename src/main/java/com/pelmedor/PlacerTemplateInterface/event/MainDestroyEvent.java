package com.pelmedor.PlacerTemplateInterface.event;

/**
 * 主界面销毁的事件。
 */
public class MainDestroyEvent {
}
