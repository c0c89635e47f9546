package com.jh.view;

/**
 * 组件提供的列表视图
 */
public interface IListView {
}
