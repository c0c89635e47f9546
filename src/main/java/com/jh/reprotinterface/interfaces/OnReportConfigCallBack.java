package com.jh.reprotinterface.interfaces;

import com.jh.reprotinterface.data.GetConfigData;

/**
 * 上报配置的回调
 */
public interface OnReportConfigCallBack {
    void onReportConfig(GetConfigData getConfigData);
}
