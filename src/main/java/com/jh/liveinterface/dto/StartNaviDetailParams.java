package com.jh.liveinterface.dto;

/**
 * 打开直播导航详情的参数（IStartLiveInterface.startLiveDetailActivity 的参数）
 */
public class StartNaviDetailParams {
}
