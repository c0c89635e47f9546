package com.jh.liveinterface.dto;

/**
 * 播放地址接口返回的一项：键名和值
 */
public class ResLiveKeysDto {
    /**
     * Capitalized field names are kept as the response's key names.
     */
    private String KeyName;
    private String KeyValue;

    public String getKeyName() {
        return KeyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }
}
