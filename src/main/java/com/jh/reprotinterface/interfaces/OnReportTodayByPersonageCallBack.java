package com.jh.reprotinterface.interfaces;

import com.jh.reprotinterface.data.GetTodayByPersonageData;

/**
 * 本人今日上报时间的回调
 */
public interface OnReportTodayByPersonageCallBack {
    void onReportGetTodayByPersonage(GetTodayByPersonageData getTodayByPersonageData);
}
