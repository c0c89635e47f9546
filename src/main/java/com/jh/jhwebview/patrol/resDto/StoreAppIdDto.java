package com.jh.jhwebview.patrol.resDto;

/**
 * 门店所属应用
 */
public class StoreAppIdDto {
    private boolean IsSuccess;
    private String AppId;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getAppId() {
        return AppId;
    }
}
