package com.jh.liveinterface.businterface;

/**
 * 门店详情中取得视图的回调（IStartLiveInterface.getLiveDetailView 的参数）
 */
public interface IStoreDetailViewCallback {
}
