package com.jh.view;

/**
 * 列表视图（IStartLiveInterface.getLiveSourcesView 的返回值）
 */
public interface IListView {
}
