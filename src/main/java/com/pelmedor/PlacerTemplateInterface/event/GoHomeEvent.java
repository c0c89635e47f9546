package com.pelmedor.PlacerTemplateInterface.event;

/**
 * 回到主界面首页的事件。
 */
public class GoHomeEvent {
}
