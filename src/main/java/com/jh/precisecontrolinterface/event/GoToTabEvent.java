package com.jh.precisecontrolinterface.event;

/**
 * 精准管控组件发出：从地图的店铺卡片去店铺的巡查页面。
 */
public class GoToTabEvent {
}
