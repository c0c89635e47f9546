package com.jh.liveinterface.verification;

import com.jh.liveinterface.dto.ResLiveKeysDto;

import java.util.List;

/**
 * 加密播放地址的结果
 */
public class ResVideoVerificationDto {
    private boolean IsSuccess;
    private String Message;
    /**
     * Key-value pairs of the address; null when absent, so check isSuccess first.
     */
    private List<ResLiveKeysDto> Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResLiveKeysDto> getData() {
        return Data;
    }
}
