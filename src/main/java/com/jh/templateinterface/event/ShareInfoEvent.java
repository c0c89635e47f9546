package com.jh.templateinterface.event;

/**
 * 网页设置的分享信息（JSON）
 */
public class ShareInfoEvent {
    /**
     * JSON text set by the page; it is null until setShareInfo is called.
     */
    private String shareInfo;

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
}
