package com.pelmedor.cordovaInterface.event;

/**
 * 通知 Cordova 页面刷新（如朗读结束）
 */
public class CordovaRefreshEvent {
    /**
     * Set by the sender; this class has no getter for it.
     */
    private boolean closed;

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
