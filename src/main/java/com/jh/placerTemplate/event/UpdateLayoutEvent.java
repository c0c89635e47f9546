package com.jh.placerTemplate.event;

/**
 * 新的布局、菜单文件已就绪，主界面重画。
 */
public class UpdateLayoutEvent {
}
