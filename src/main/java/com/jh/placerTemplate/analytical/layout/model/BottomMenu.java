package com.jh.placerTemplate.analytical.layout.model;

/**
 * 底部菜单栏：子项为各个标签的菜单 id。
 */
public class BottomMenu extends Widget {
}
