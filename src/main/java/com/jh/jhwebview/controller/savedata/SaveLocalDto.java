package com.jh.jhwebview.controller.savedata;

/**
 * 网页要保存或读取的键值
 */
public class SaveLocalDto {
    /**
     * Getters only: both values stay null unless filled reflectively.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
