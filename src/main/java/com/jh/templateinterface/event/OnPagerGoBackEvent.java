package com.jh.templateinterface.event;

/**
 * 网页要求关闭：网页页面（主界面中的除外）关闭所在的界面
 */
public class OnPagerGoBackEvent {
}
