package com.jh.webviewinterface.dto;

/**
 * 考试结束转健康证：state 为 "1" 时关闭网页
 */
public class TurnHealthCerDTO {
    /**
     * There is no setter; it stays null unless it is filled from outside this class.
     */
    private String state;

    public String getState() {
        return state;
    }
}
