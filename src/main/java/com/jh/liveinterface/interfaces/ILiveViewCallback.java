package com.jh.liveinterface.interfaces;

/**
 * 相关门店视图的回调（IStartLiveInterface.getResponsibilityCompanyView 的参数）
 */
public interface ILiveViewCallback {
}
