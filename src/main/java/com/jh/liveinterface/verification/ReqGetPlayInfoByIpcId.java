package com.jh.liveinterface.verification;

/**
 * 按摄像机编号取播放信息的请求
 */
public class ReqGetPlayInfoByIpcId {
    /**
     * The request nests all values under one Param object; its fields stay null until set.
     */
    private ParamBean Param;

    public void setParam(ParamBean param) {
        Param = param;
    }

    public static class ParamBean {
        private String IpcId;
        private String Region;
        private String PushTime;

        public void setIpcId(String ipcId) {
            IpcId = ipcId;
        }

        public void setRegion(String region) {
            Region = region;
        }

        public void setPushTime(String pushTime) {
            PushTime = pushTime;
        }
    }
}
