package com.jh.reprotinterface.data;

import java.util.List;

/**
 * 本人今日的上报时间，每项为“时:分”
 */
public class GetTodayByPersonageData {
    private List<String> Data;

    public List<String> getData() {
        return Data;
    }
}
