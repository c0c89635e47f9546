package com.jh.liveinterface.verification;

import java.util.List;

/**
 * 萤石云播放地址的结果
 */
public class ResFluoritePlayUrlDto {
    private String code;
    private String msg;
    /**
     * One entry per address; the list is null if the response omits it.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String liveAddress;

        public int getStatus() {
            return status;
        }
    }
}
