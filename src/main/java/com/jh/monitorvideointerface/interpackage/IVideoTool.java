package com.jh.monitorvideointerface.interpackage;

/**
 * 五级视频组件的视频工具（MonitorVideoInterface 的返回值）
 */
public interface IVideoTool {
}
