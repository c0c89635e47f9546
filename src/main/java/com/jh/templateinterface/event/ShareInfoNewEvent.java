package com.jh.templateinterface.event;

/**
 * 网页设置的分享信息（JSON），收到后立即分享
 */
public class ShareInfoNewEvent {
    /**
     * Same payload as ShareInfoEvent, but the receiver shares as soon as it arrives.
     */
    private String shareInfo;

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
}
