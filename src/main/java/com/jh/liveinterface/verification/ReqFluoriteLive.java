package com.jh.liveinterface.verification;

/**
 * 萤石云直播的请求参数：应用、设备、令牌和线路
 */
public class ReqFluoriteLive {
    /**
     * The constructor fixes app, source, device and user. Access token, token and line are set
     * later, and line defaults to 0.
     */
    private String appKey;
    private String appSecret;
    private String source;
    private String equipmentId;
    private String uid;
    private String accessToken;
    private String token;
    private int line;

    public ReqFluoriteLive(String appKey, String appSecret, String source, String equipmentId, String uid) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.source = source;
        this.equipmentId = equipmentId;
        this.uid = uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getSource() {
        return source;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    /** 取到播放地址后回写主服务器 */
    public static class ReqFluoriteBack {
        /**
         * The capitalized names are kept as written. The object has no getters, so its values are
         * only ever read by serialization.
         */
        private String EquipmentId;
        private String Token;
        private String Uid;
        private int Line;

        public ReqFluoriteBack(String equipmentId, String token, String uid, int line) {
            EquipmentId = equipmentId;
            Token = token;
            Uid = uid;
            Line = line;
        }
    }
}
