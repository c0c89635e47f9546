package com.jh.monitorvideointerface.interpackage;

/**
 * 五级视频组件的五级信息（MonitorVideoInterface 的返回值）
 */
public interface IFiveInfo {
}
