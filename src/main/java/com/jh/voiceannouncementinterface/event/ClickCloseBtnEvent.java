package com.jh.voiceannouncementinterface.event;

/**
 * 关闭网页时停止播报
 */
public class ClickCloseBtnEvent {
    /**
     * There is no getter; it stays false until setClosed is called.
     */
    private boolean closed;

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
