package com.jh.jhwebview.dto;

/**
 * 网页传来的筛选条件
 */
public class AutoScreeningConditionsResponse {
    /**
     * There is no setter, so the value is null unless filled reflectively, for example by JSON
     * parsing.
     */
    private String businessJson;

    public String getBusinessJson() {
        return businessJson;
    }
}
