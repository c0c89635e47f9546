package com.gensee.onlinesdkinterface.contans;

/**
 * 在线教育直播的参数
 */
public class OnliveVideoParame {
    /**
     * Exposes setters only. An instance is filled in and handed whole to startVideoActivity.
     */
    private String liveMode;
    private String domain;
    private String host;
    private String number;
    private String joinPwd;

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }
}
