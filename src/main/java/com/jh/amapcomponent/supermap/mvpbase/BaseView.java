package com.jh.amapcomponent.supermap.mvpbase;

/**
 * MVP 的页面接口，各 Contract 的 View 继承它
 */
public interface BaseView {
}
