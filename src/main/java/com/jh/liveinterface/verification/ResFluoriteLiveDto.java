package com.jh.liveinterface.verification;

/**
 * 萤石云令牌的结果
 */
public class ResFluoriteLiveDto {
    /**
     * code is a string; data is null when the response carries none.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
